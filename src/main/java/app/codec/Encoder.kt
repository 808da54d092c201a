package app.codec

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

public interface Encoder {
    /**
     * AbstractEncoder sends a null here when a non-nullable descriptor receives a null value.
     */
    public fun encodeNull()
    // These methods are called to encode the primitive values.

    public fun encodeString(value: String)
    public fun encodeInt(value: Int)
    public fun encodeLong(value: Long)

    public fun encodeDouble(value: Double)
    public fun encodeBoolean(value: Boolean)

    /**
     * By default the index is ignored and the element opens a plain structure for its descriptor.
     */
    public fun beginElement(descriptor: SerialDescriptor, index: Int): CompositeEncoder =
        beginStructure(descriptor)

    /**
     * Begins a structure and returns the encoder used for its elements.
     */
    public fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    /**
     * Called before a non-null value is encoded; does nothing by default.
     */
    public fun endStructure() {}

    public fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T)

}
