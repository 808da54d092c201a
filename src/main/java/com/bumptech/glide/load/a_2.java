/*
 * Asks an ordered list of ImageHeaderParser objects about one image source and returns the first
 * answer that is not the "no answer" value: -1 for int results, ImageType.UNKNOWN for type
 * results, false for boolean results. Each public method turns one kind of source (a
 * ParcelFileDescriptorRewinder, an InputStream or a ByteBuffer) into a small callback, and the
 * private loops d, h and l run that callback over the parsers in list order. The callbacks reset
 * streams or rewind buffers in finally blocks, and the descriptor variants build a new stream for
 * every parser tried.
 */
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

public abstract class a_2 {

  /**
   * Builds a new U_2-wrapped FileInputStream on the descriptor from fileDescriptorRewinder.a() for
   * every parser tried, and calls a() again in finally after each attempt; the rewinder is not
   * null-checked.
   */
  public static int a(final List parsers, final ParcelFileDescriptorRewinder fileDescriptorRewinder, final DecodeOptions options) throws IOException {
    return d(parsers, new IntParser() {
        public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
            U_2 bufferedStream = null;
            try {
                bufferedStream = new U_2(new FileInputStream(fileDescriptorRewinder.a().getFileDescriptor()), options);
                return imageHeaderParser.c(bufferedStream, options);
            }
            finally {
                // bufferedStream stays null if the FileInputStream or U_2 constructor throws, so
                // c() is only called on a wrapper that was actually built.
                if (bufferedStream != null) {
                    bufferedStream.c();
                }
                // Runs after every attempt, whether it returned a result or threw, before the loop
                // moves on or returns.
                fileDescriptorRewinder.a();
            }
        }
    });
  }

  /**
   * A null stream returns -1 without consulting any parser; an empty parser list also yields -1
   * through d.
   */
  public static int b(final List list, final InputStream rewindable, final DecodeOptions options) throws IOException {
    if (rewindable != null) {
        InputStream markable;
        // Streams without mark support are wrapped in U_2 so mark and reset below can be used; a
        // stream that supports marking is marked directly at its current position.
        if (!rewindable.markSupported()) {
            markable = new U_2(rewindable, options);
        }
        else {
            markable = rewindable;
        }
        // Marked once before the loop; 5242880 is 5 × 1024 × 1024, the number of bytes a parser
        // may read before the mark may no longer hold.
        markable.mark(5242880);
        return d(list, new IntParser() {
            public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.c(markable, options);
                }
                finally {
                    // Resetting after each parser returns the stream to the marked position, so
                    // the second parser reads the same leading bytes the first one saw.
                    markable.reset();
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
    return d(list, new IntParser() {
        public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
            try {
                return imageHeaderParser.d(buffer, options);
            }
            finally {
                // Rewinds the buffer after each parser, whatever its outcome, so every parser
                // reads from the start.
                ByteBufferUtils.rewind(buffer);
            }
        }
    });
  }

  /**
   * Stops at the first parser whose result is not -1. Example: results -1, 6, 3 from three parsers
   * return 6 and the third is never called. An IOException from any parser propagates at once and
   * skips the rest.
   */
  private static int d(final List list, final IntParser intParser) throws IOException {
    for (int size = list.size(), i = 0; i < size; ++i) {
        final int parse = intParser.a((ImageHeaderParser) list.get(i));
        if (parse != -1) {
            return parse;
        }
    }
    return -1;
  }

  /**
   * Same descriptor handling as a, but collects an ImageType through the parser's e, which takes
   * no options.
   */
  public static ImageHeaderParser.ImageType e(final List list, final ParcelFileDescriptorRewinder fileDescriptorRewinder, final DecodeOptions options) throws IOException {
    return h(list, new ImageTypeParser() {
        public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
            U_2 bufferedStream = null;
            try {
                bufferedStream = new U_2(new FileInputStream(fileDescriptorRewinder.a().getFileDescriptor()), options);
                return imageHeaderParser.e(bufferedStream);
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

  public static ImageHeaderParser.ImageType f(final List list, final InputStream rewindable, final DecodeOptions options) throws IOException {
    if (rewindable == null) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    InputStream markable;
    if (!rewindable.markSupported()) {
        markable = new U_2(rewindable, options);
    }
    else {
        markable = rewindable;
    }
    markable.mark(5242880);
    return h(list, new ImageTypeParser() {
        public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
            try {
                return imageHeaderParser.e(markable);
            }
            finally {
                markable.reset();
            }
        }
    });
  }

  /**
   * A null buffer gives UNKNOWN; no DecodeOptions are needed because the parser's a is called with
   * the buffer alone.
   */
  public static ImageHeaderParser.ImageType g(final List list, final ByteBuffer buffer) throws IOException {
    if (buffer == null) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return h(list, new ImageTypeParser() {
        public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
            try {
                return imageHeaderParser.a(buffer);
            }
            finally {
                ByteBufferUtils.rewind(buffer);
            }
        }
    });
  }

  /**
   * Returns the first ImageType other than UNKNOWN, or UNKNOWN when every parser answers UNKNOWN
   * or the list is empty.
   */
  private static ImageHeaderParser.ImageType h(final List list, final ImageTypeParser imageTypeParser) throws IOException {
    for (int size = list.size(), i = 0; i < size; ++i) {
        final ImageHeaderParser.ImageType parse = imageTypeParser.a((ImageHeaderParser) list.get(i));
        if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
            return parse;
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  public static boolean i(final List list, final ParcelFileDescriptorRewinder fileDescriptorRewinder, final DecodeOptions options) throws IOException {
    return l(list, new BooleanParser() {
        public boolean a(final ImageHeaderParser imageHeaderParser) throws IOException {
            U_2 bufferedStream = null;
            try {
                bufferedStream = new U_2(new FileInputStream(fileDescriptorRewinder.a().getFileDescriptor()), options);
                return imageHeaderParser.f(bufferedStream, options);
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

  public static boolean j(final List list, final InputStream rewindable, final DecodeOptions options) throws IOException {
    if (rewindable == null) {
        return false;
    }
    InputStream markable;
    if (!rewindable.markSupported()) {
        markable = new U_2(rewindable, options);
    }
    else {
        markable = rewindable;
    }
    markable.mark(5242880);
    return l(list, new BooleanParser() {
        public boolean a(final ImageHeaderParser imageHeaderParser) throws IOException {
            try {
                return imageHeaderParser.f(markable, options);
            }
            finally {
                markable.reset();
            }
        }
    });
  }

  public static boolean k(final List list, final ByteBuffer buffer, final DecodeOptions options) throws IOException {
    // The && skips l entirely for a null buffer, so false is returned without touching any parser.
    return buffer != null && l(list, new BooleanParser() {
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
   * True as soon as one parser answers true; false only after every parser answered false,
   * including for an empty list.
   */
  private static boolean l(final List list, final BooleanParser booleanParser) throws IOException {
    for (int size = list.size(), i = 0; i < size; ++i) {
        if (booleanParser.a((ImageHeaderParser) list.get(i))) {
            return true;
        }
    }
    return false;
  }

  /**
   * Each callback interface wraps one parser call, so d, h and l can loop without knowing which
   * kind of source is read.
   */
  private interface BooleanParser
  {
    boolean a(ImageHeaderParser parser) throws IOException;
  }

  private interface ImageTypeParser
  {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
  }

  private interface IntParser
  {
    int a(ImageHeaderParser parser) throws IOException;
  }
}
