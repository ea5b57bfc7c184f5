package app.reflect

import java.lang.reflect.Method

object ThrowableReflection {
    /** Throwable.addSuppressed(Throwable), or null when the runtime does not provide it. */
    @JvmField
    val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
        it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
    }

    private val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
        it.name == "getSuppressed"
    }
}
