// Stand-in for Expo's class callback; case 3 constructs an instance.
package callbacks

import app.bridge.ModuleContext

import classes.ConstructorDefinition

import expo.modules.kotlin.jni.JNIFunctionBody

class ClassCallback(
    val constructorDefinition: ConstructorDefinition,
    val name: String,
    val appContext: ModuleContext,
    val caseIndex: Int
) : JNIFunctionBody {
    override fun invoke(args: Array<Any?>): Any? = constructorDefinition.construct(args)
}
