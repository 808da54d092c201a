package app.callbacks;

import com.inmobi.media.ub;

public final class UbNamedTask implements Runnable {
    public final ub target;
    public final java.lang.String value;

    public UbNamedTask(ub target, java.lang.String value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Uses ub.b, not ub.a, with the captured target and string.
        ub.b(this.target, this.value);
    }
}
