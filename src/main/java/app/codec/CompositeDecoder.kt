package app.codec

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Interface for a [Decoder] that decodes structured types element by element.
 */
public interface CompositeDecoder {
    /**
     * Decodes int element at [index] from this object.
     */
    public fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    /**
     * These are the long and string forms of decodeIntElement. AbstractDecoder makes all three
     * final and ignores descriptor and index there.
     */
    public fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    public fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    /**
     * Decodes the element at [index] with a [deserializer] whose result may be null.
     * The [previousValue] is handed on to the implementation.
     */
    public fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T?

    /**
     * Decodes the element at [index] with a non-nullable [deserializer].
     * The [previousValue] is handed on to the implementation.
     */
    public fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T? = null
    ): T

    public fun decodeNotNullMark(): Boolean = false

    public fun decodeElementIndex(descriptor: SerialDescriptor): Int

    /**
     * Returns -1 unless an implementation knows the size in advance.
     */
    public fun decodeCollectionSize(descriptor: SerialDescriptor): Int = -1

    /**
     * This takes the descriptor, unlike the no-argument endStructure() on Encoder that
     * AbstractEncoder calls.
     */
    public fun endStructure(descriptor: SerialDescriptor)
}
