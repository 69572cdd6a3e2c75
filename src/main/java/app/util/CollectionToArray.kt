package app.util

val EmptyArray = arrayOf<Any?>()

fun Collection<*>.toArray(): Array<out Any?> {
    val size = size
    // An empty collection gets the shared EmptyArray, so no new array is made for it.
    if (size == 0) return EmptyArray;
    var it = iterator()
    // The size can be non-zero while the iterator is already empty, for example under concurrent
    // modification.
    if (!it.hasNext()) return EmptyArray;
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = it.next();
        if (i >= result.size) {
            // the array is full: stop if the iterator has no more elements
            if (!it.hasNext()) return result;
            // grow the array the way ArrayList does
            var newSize = (3 * i + 1).ushr(1);
            // The array grows by about 1.5x. For example, i = 10 gives (31 ushr 1) = 15. Overflow
            // in 3 * i + 1 can give a size that is not larger than i.
            if (newSize <= i) {
                // If the array already has the maximum size, it cannot grow any more.
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                // integer overflow(only in case of concurrent modification) or we create a too large array
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // the iterator returned fewer elements than size reported: trim to the actual count
            return result.copyOf(i)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> Collection<T?>.toArray(array: Array<T?>): Array<out T?> {
    val size = size
    if (size == 0) {
        // If the collection is empty, a null at index 0 marks the end for the caller.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    var it = iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    // A new array is built with the caller's runtime component type, so the result keeps the
    // caller's element type.
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array::class.java.componentType, size) as Array<T?>

    var i = 0
    while (true) {
        result[i++] = it.next();
        if (i >= result.size) {
            // the array is full: stop if the iterator has no more elements
            if (!it.hasNext()) return result;
            // grow the array the way ArrayList does
            var newSize = (3 * i + 1).ushr(1);
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                // integer overflow(only in case of concurrent modification) or we create a too large array
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // the caller's array was used: mark the end of the elements with null
            if (result === array) {
                // Here i < array.size, so the null marker is in range.
                array[i] = null
                return array
            }
            // the iterator returned fewer elements than size reported: trim to the actual count
            return result.copyOf(i)
        }
    }
}
