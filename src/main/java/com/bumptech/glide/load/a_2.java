package com.bumptech.glide.load;

import decode.DecodeOptions;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.U_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import util.ByteBufferUtils;

/**
 * Each public helper below tries the parsers in list order and returns the first usable result.
 * The source is restored after every parser, so the next parser reads from the same start.
 */
public abstract class a_2 {

  /**
   * Orientation from a file descriptor. Returns -1 when no parser gives a value.
   */
  public static int a(final List parsers, final ParcelFileDescriptorRewinder fileDescriptorRewinder, final DecodeOptions options) throws IOException {
    return d(parsers, new k_2() {
        public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
            U_2 bufferedStream = null;
            try {
                // Each parser gets its own FileInputStream wrapped in U_2. It is opened from
                // whatever fileDescriptorRewinder.a() returns at that moment.
                bufferedStream = new U_2(new FileInputStream(fileDescriptorRewinder.a().getFileDescriptor()), options);
                final int orientation = imageHeaderParser.c(bufferedStream, options);
                return orientation;
            }
            finally {
                // bufferedStream stays null if opening the stream throws, so c() runs only on a
                // wrapper that was actually built.
                if (bufferedStream != null) {
                    bufferedStream.c();
                }
                // Called after every parser, even one that threw, before the next parser opens its
                // stream.
                fileDescriptorRewinder.a();
            }
        }
    });
  }

  /**
   * A null stream gives -1 without calling any parser.
   */
  public static int b(final List list, final InputStream rewindable, final DecodeOptions options) throws IOException {
    if (rewindable != null) {
        InputStream rewindable2;
        // Only streams without mark support are wrapped. A mark-capable stream is used as is, and
        // its own mark is moved here.
        if (!rewindable.markSupported()) {
            rewindable2 = new U_2(rewindable, options);
        }
        else {
            rewindable2 = rewindable;
        }
        // The read limit is 5 * 1024 * 1024 = 5242880 bytes. By the InputStream contract, reset()
        // may throw if a parser reads past it.
        rewindable2.mark(5242880);
        return d(list, new k_2() {
            public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    final int orientation = imageHeaderParser.c(rewindable2, options);
                    return orientation;
                }
                finally {
                    // Returns to the mark even when the parser throws, so the next parser sees the
                    // same bytes.
                    rewindable2.reset();
                }
            }
        });
    }
    return -1;
  }

  public static int c(final List list, final ByteBuffer buffer, final DecodeOptions options) throws IOException {
    if (buffer == null) {
        return -1;
    }
    return d(list, new k_2() {
        public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
            try {
                final int orientation = imageHeaderParser.d(buffer, options);
                return orientation;
            }
            finally {
                // Runs in finally so the buffer goes through ByteBufferUtils.rewind after each
                // parser, whether it returned or threw.
                ByteBufferUtils.rewind(buffer);
            }
        }
    });
  }

  /**
   * -1 means "no answer". An empty list gives -1, and an exception from a parser stops the loop.
   */
  private static int d(final List list, final k_2 intParser) throws IOException {
    for (int size = list.size(), i = 0; i < size; ++i) {
        final int parse = intParser.a((ImageHeaderParser) list.get(i));
        if (parse != -1) {
            return parse;
        }
    }
    return -1;
  }

  /**
   * Image type from a file descriptor, opened fresh per parser like the orientation lookup.
   */
  public static ImageHeaderParser.ImageType e(final List list, final ParcelFileDescriptorRewinder fileDescriptorRewinder, final DecodeOptions options) throws IOException {
    return h(list, new l_2() {
        public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
            U_2 bufferedStream = null;
            try {
                bufferedStream = new U_2(new FileInputStream(fileDescriptorRewinder.a().getFileDescriptor()), options);
                final ImageHeaderParser.ImageType type = imageHeaderParser.e(bufferedStream);
                return type;
            }
            finally {
                if (bufferedStream != null) {
                    bufferedStream.c();
                }
                fileDescriptorRewinder.a();
            }
        }
    });
  }

  /**
   * A null stream gives UNKNOWN. Mark and reset work as in the orientation lookup.
   */
  public static ImageHeaderParser.ImageType f(final List list, final InputStream rewindable, final DecodeOptions options) throws IOException {
    if (rewindable == null) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    InputStream rewindable2;
    if (!rewindable.markSupported()) {
        rewindable2 = new U_2(rewindable, options);
    }
    else {
        rewindable2 = rewindable;
    }
    rewindable2.mark(5242880);
    return h(list, new l_2() {
        public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
            try {
                final ImageHeaderParser.ImageType type = imageHeaderParser.e(rewindable2);
                return type;
            }
            finally {
                rewindable2.reset();
            }
        }
    });
  }

  public static ImageHeaderParser.ImageType g(final List list, final ByteBuffer buffer) throws IOException {
    if (buffer == null) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return h(list, new l_2() {
        public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
            try {
                final ImageHeaderParser.ImageType type = imageHeaderParser.a(buffer);
                return type;
            }
            finally {
                ByteBufferUtils.rewind(buffer);
            }
        }
    });
  }

  /**
   * UNKNOWN means "no answer". The first other type wins, and an empty list gives UNKNOWN.
   */
  private static ImageHeaderParser.ImageType h(final List list, final l_2 imageTypeParser) throws IOException {
    for (int size = list.size(), i = 0; i < size; ++i) {
        final ImageHeaderParser.ImageType parse = imageTypeParser.a((ImageHeaderParser) list.get(i));
        if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
            return parse;
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Same per-parser descriptor handling, for the boolean check f.
   */
  public static boolean i(final List list, final ParcelFileDescriptorRewinder fileDescriptorRewinder, final DecodeOptions options) throws IOException {
    return l(list, new j_2() {
        public boolean a(final ImageHeaderParser imageHeaderParser) throws IOException {
            U_2 bufferedStream = null;
            try {
                bufferedStream = new U_2(new FileInputStream(fileDescriptorRewinder.a().getFileDescriptor()), options);
                final boolean f = imageHeaderParser.f(bufferedStream, options);
                return f;
            }
            finally {
                if (bufferedStream != null) {
                    bufferedStream.c();
                }
                fileDescriptorRewinder.a();
            }
        }
    });
  }

  /**
   * A null stream gives false without calling any parser.
   */
  public static boolean j(final List list, final InputStream rewindable, final DecodeOptions options) throws IOException {
    if (rewindable == null) {
        return false;
    }
    InputStream rewindable2;
    if (!rewindable.markSupported()) {
        rewindable2 = new U_2(rewindable, options);
    }
    else {
        rewindable2 = rewindable;
    }
    rewindable2.mark(5242880);
    return l(list, new j_2() {
        public boolean a(final ImageHeaderParser imageHeaderParser) throws IOException {
            try {
                return imageHeaderParser.f(rewindable2, options);
            }
            finally {
                rewindable2.reset();
            }
        }
    });
  }

  public static boolean k(final List list, final ByteBuffer buffer, final DecodeOptions options) throws IOException {
    // A null buffer short-circuits to false, and no parser is called.
    return buffer != null && l(list, new j_2() {
        public boolean a(final ImageHeaderParser imageHeaderParser) throws IOException {
            try {
                return imageHeaderParser.b(buffer, options);
            }
            finally {
                ByteBufferUtils.rewind(buffer);
            }
        }
    });
  }

  /**
   * true from any parser ends the loop. An empty list or all-false gives false.
   */
  private static boolean l(final List list, final j_2 booleanParser) throws IOException {
    for (int size = list.size(), i = 0; i < size; ++i) {
        if (booleanParser.a((ImageHeaderParser) list.get(i))) {
            return true;
        }
    }
    return false;
  }

  /**
   * One callback shape per result type: boolean, ImageType and int.
   */
  private interface j_2
  {
    boolean a(ImageHeaderParser p0) throws IOException;
  }

  private interface l_2
  {
    ImageHeaderParser.ImageType a(ImageHeaderParser p0) throws IOException;
  }

  private interface k_2
  {
    int a(ImageHeaderParser p0) throws IOException;
  }
}
