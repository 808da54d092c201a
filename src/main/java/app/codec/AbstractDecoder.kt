/*
 * Gives decoders a base that maps the per-element calls of CompositeDecoder onto the plain
 * decodeInt, decodeLong, decodeString and decodeSerializableValue reads that a subclass supplies,
 * ignoring descriptor and index. Nested values pass through readSerializable, which by default
 * drops previousValue and decodes afresh. Nullable elements first decide whether a value is
 * present before reading it.
 */
package app.codec

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

abstract class AbstractDecoder : Decoder, CompositeDecoder {

    abstract override fun decodeString(): String
    abstract override fun decodeInt(): Int
    abstract override fun decodeLong(): Long

    /**
     * Shared hook for both serializable element paths; the default ignores previousValue, so the
     * result never depends on what was decoded earlier.
     */
    open fun <T> readSerializable(
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T {
        return decodeSerializableValue(deserializer)
    }

    abstract override fun <T> decodeSerializableValue(
        deserializer: DeserializationStrategy<T>
    ): T

    final override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()
    final override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()
    final override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = readSerializable(deserializer, previousValue)

    final override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? {
        return when {
            // The || short-circuits: when the deserializer itself accepts null, decodeNullable()
            // is not called and the read is left to the deserializer; otherwise decodeNullable()
            // chooses between reading a value and decodeNull().
            deserializer.descriptor.isNullable || decodeNullable() -> readSerializable(deserializer, previousValue)
            else -> decodeNull()
        }
    }
}
