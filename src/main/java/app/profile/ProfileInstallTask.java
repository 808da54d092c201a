/*
 * Runnable that defers a call to b_2.a. When run, it passes the installer, the integer operation
 * code and the argument fixed at construction, unchanged.
 */
package app.profile;

public final class ProfileInstallTask implements Runnable {
    public final androidx.profileinstaller.b_2 installer;
    public final int operation;

    public final Object argument;

    public ProfileInstallTask(androidx.profileinstaller.b_2 installer, int operation, Object argument) {
        this.installer = installer;
        this.operation = operation;
        this.argument = argument;
    }

    @Override
    public final void run() {
        androidx.profileinstaller.b_2.a(installer, operation, argument);
    }
}
