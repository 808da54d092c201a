/*
 * Gives encoders a base where every per-element call is first filtered through
 * shouldEncodeElementDefault, so a subclass can skip elements by descriptor and index. Kept
 * elements then go to the plain encodeInt, encodeLong, encodeString or encodeSerializableValue
 * writers. Non-nullable serializable elements pass through encodeSerializableValueDefault, which
 * writes null markers and calls endStructure before nested values, while nullable elements go
 * straight to encodeSerializableValue.
 */
package app.codec

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

abstract class AbstractEncoder : Encoder, CompositeEncoder {

    public abstract override fun encodeString(value: String)

    public abstract override fun encodeInt(value: Int)
    public abstract override fun encodeLong(value: Long)

    public abstract override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T)

    /**
     * For a non-nullable serializer a null value is written with encodeNull instead of reaching a
     * serializer that cannot take it, and a present value is preceded by endStructure(); a
     * nullable serializer receives the value as is, null included.
     */
    public open fun <T> encodeSerializableValueDefault(serializer: SerializationStrategy<T>, value: T) {
        if (!serializer.descriptor.isNullable) {
            if (value == null) encodeNull() else {
                endStructure()
                encodeSerializableValue(serializer, value)
            }
        } else {
            encodeSerializableValue(serializer, value)
        }
    }

    /**
     * Returning false drops the element entirely: nothing, not even a null marker, is written for
     * it.
     */
    public abstract fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean

    final override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        if (shouldEncodeElementDefault(descriptor, index))
            encodeInt(value)
    }

    final override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        if (shouldEncodeElementDefault(descriptor, index))
            encodeLong(value)
    }

    final override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        if (shouldEncodeElementDefault(descriptor, index))
            encodeString(value)
    }

    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T?>,
        value: T?
    ) {
        // Unlike encodeSerializableElement this bypasses encodeSerializableValueDefault, so no
        // endStructure call or null check happens here.
        if (shouldEncodeElementDefault(descriptor, index))
            encodeSerializableValue(serializer, value)
    }

    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        if (shouldEncodeElementDefault(descriptor, index))
            encodeSerializableValueDefault(serializer, value)
    }
}
