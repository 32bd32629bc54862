package com.fenvetro.testing

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric reuses one class loader across tests, so process-wide statics outlive a test.
 * Before Robolectric creates HeFuApplication for a test, the state a new process would not have
 * is reset inside the sandbox, and after each test the answers still on their way are let in (see [ProcessReset]).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        sandbox.bootstrappedClass<Any>(ProcessReset::class.java).getMethod("reset").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        Class.forName(ProcessReset::class.java.name, true, bootstrappedMethod.declaringClass.classLoader)
            .getMethod("settle").invoke(null)
        super.afterTest(method, bootstrappedMethod)
    }
}
