/*
 * Runs the host's start-up steps by hand and prints each result. A bridge module's JSI installer
 * is made and installed, and a module outside the registry gets its JS object. A view manager is
 * then looked up, and a cookie is saved through a CookieManager-backed jar and loaded back.
 */
import app.bridge.JsiInstaller
import app.bridge.LazyDispatcher
import app.bridge.ModuleEntry
import app.core.MultiTypeHolder
import app.providers.ViewManagerProvider

import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JavaScriptContextHolder
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.RuntimeExecutor

import definitions.ModuleDefinition
import definitions.ObjectDefinition

import expo.modules.kotlin.ExpoBridgeModule
import expo.modules.kotlin.jni.JavaScriptModuleObject

import http.Cookie
import http.HttpUrl

import legacy.LegacyModuleRegistry

import modules.Module

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.net.CookieManager

/** Does the React Native host's part once and prints what comes back: `mvn -B -q test -Dtest=Example`. */
@RunWith(RobolectricTestRunner::class)
class Example {

    class GreetingModule : Module() {
        override fun definition() = ModuleDefinition("Greeting", ObjectDefinition())
    }

    @Test
    fun run() {
        // A nonzero runtime pointer, bridgeless true and a CatalystInstance holding a
        // RuntimeExecutor take the install path that records that executor. A zero pointer would
        // only log an error.
        val reactContext = ReactApplicationContext(
            RuntimeEnvironment.getApplication(), JavaScriptContextHolder(0x7f00L), true, CatalystInstance(RuntimeExecutor())
        )
        // Dispatcher case 0 turns the bridge module into its JsiInstaller, whose context carries
        // the React context given here.
        val installer = LazyDispatcher(0, ExpoBridgeModule(reactContext, LegacyModuleRegistry())).invoke() as JsiInstaller
        installer.installJSIContext()
        val jsi = installer.context.runtimeContext.installedJsiContext!!
        // The runtime pointer is printed in base 16, so it reads back as the hex value handed to
        // JavaScriptContextHolder.
        println("JSI installed on runtime 0x" + jsi.runtimePointer.toString(16) + " through " + jsi.runtimeExecutor)
        // Prints the names of the modules the installer's context registered when it was built.
        println("App modules: " + installer.getRegistry().holders.keys)

        val module = GreetingModule()
        // Attaching gives the module the runtime context that dispatcher case 1 needs; without
        // one, that case throws. The module is never added to the registry.
        module.attach(installer.context)
        val jsObject = LazyDispatcher(1, ModuleEntry(module)).invoke() as JavaScriptModuleObject
        // The decorator carries a name property whose getter takes no arguments and returns the
        // module's definition name, here Greeting.
        val nameGetter = jsObject.decorator!!.properties.getValue("__expo_module_name__").getter!!
        println("JS object of module " + jsObject.name + ", its name property reads " + nameGetter.invoke(arrayOf()))

        // Prints only the simple class name of what provider 19 yields.
        println("View manager 19: " + ViewManagerProvider(19).get().javaClass.simpleName)

        val url = HttpUrl("https://example.com/account")
        // Wrapping a CookieManager gives a jar whose save and load calls both go through that
        // manager.
        val cookieJar = MultiTypeHolder(CookieManager())
        // The cookie is stored for the URL, so the following load returns whatever the manager
        // matches to the same URL.
        cookieJar.saveCookies(url, listOf(Cookie("session", "abc123", 0L, "example.com", "/", false, false, false, true)))
        println("Cookies loaded: " + cookieJar.loadCookies(url))
    }
}
