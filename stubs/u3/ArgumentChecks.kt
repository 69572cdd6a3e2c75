// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package u3

object ArgumentChecks {
    fun checkMinimumArgs(name: String, count: Int, args: List<*>) {
        if (args.size < count) {
            throw IllegalArgumentException("$name requires at least $count arguments")
        }
    }

    fun checkMaximumArgs(name: String, count: Int, args: List<*>) {
        if (args.size > count) {
            throw IllegalArgumentException("$name accepts at most $count arguments")
        }
    }
}
