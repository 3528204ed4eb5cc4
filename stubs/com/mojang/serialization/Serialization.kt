// Stand-ins for DataFixerUpper's Codec, DataResult and DynamicOps, for NBT alone.
package com.mojang.serialization

import java.util.Optional
import java.util.function.Consumer
import java.util.function.Function
import java.util.function.Supplier
import net.minecraft.nbt.*

interface DynamicOps<T>

/** A result, an error, or both when the result is partial. */
class DataResult<R : Any> internal constructor(internal val result: R?, internal val error: String?) {
    fun resultOrPartial(onError: Consumer<String>): Optional<R> {
        error?.let(onError::accept)
        return Optional.ofNullable(result)
    }

    companion object {
        @JvmStatic fun <R : Any> success(result: R) = DataResult(result, null)

        @JvmStatic fun <R : Any> error(message: Supplier<String>) = DataResult<R>(null, message.get())
    }
}

@Suppress("UNCHECKED_CAST")
interface Codec<A : Any> {
    fun <T : Any> encodeStart(ops: DynamicOps<T>, input: A): DataResult<T>

    fun <T : Any> parse(ops: DynamicOps<T>, input: T?): DataResult<A>

    /** A partial result stays partial once mapped. */
    fun <S : Any> comapFlatMap(to: Function<A, DataResult<S>>, from: Function<S, A>) = of<S>({ encode(from.apply(it)) }) {
        val decoded = parse(NbtOps, it)
        val mapped = decoded.result?.let(to::apply)
        DataResult(mapped?.result, decoded.error ?: mapped?.error)
    }

    companion object {
        @JvmField val STRING = of(::StringTag) { DataResult((it as? StringTag)?.value, if (it is StringTag) null else "Not a string: $it") }

        /** An entry that fails to decode is left out, and reported beside the partial result. */
        @JvmStatic fun <K : Any, V : Any> unboundedMap(keys: Codec<K>, values: Codec<V>) = of<Map<K, V>>({ map ->
            CompoundTag().apply { map.forEach { (k, v) -> put((keys.encode(k) as StringTag).value, values.encode(v)) } }
        }) { input ->
            val map = LinkedHashMap<K, V>()
            val errors = (input as? CompoundTag ?: return@of DataResult(null, "Not a map: $input")).allKeys.mapNotNull {
                val key = keys.parse(NbtOps, StringTag(it))
                val value = values.parse(NbtOps, input.get(it))
                (key.error ?: value.error).also { error -> if (error == null) map[key.result!!] = value.result!! }
            }
            DataResult(map, errors.joinToString("; ").ifEmpty { null })
        }

        /**
         * The ops argument is ignored: every codec here encodes to NBT tags and casts, unlike
         * DataFixerUpper, which builds and reads with whatever ops it is given.
         */
        private fun <A : Any> of(encode: (A) -> Tag, decode: (Tag?) -> DataResult<A>) = object : Codec<A> {
            override fun <T : Any> encodeStart(ops: DynamicOps<T>, input: A) = DataResult(encode(input) as T, null)

            override fun <T : Any> parse(ops: DynamicOps<T>, input: T?) = decode(input as Tag?)
        }
    }
}

private fun <A : Any> Codec<A>.encode(input: A) = encodeStart(NbtOps, input).result!!
