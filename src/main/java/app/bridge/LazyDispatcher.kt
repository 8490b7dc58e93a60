package app.bridge

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcel
import android.util.Base64

import androidx.activity.ComponentActivity
import androidx.tracing.Trace

import callbacks.ClassCallback

import com.facebook.react.devsupport.z_2

import converters.ConverterLookup
import converters.DefaultConverterProvider

import emitters.ModuleEventEmitter

import expo.modules.kotlin.ExpoBridgeModule
import expo.modules.kotlin.jni.JavaScriptModuleObject
import expo.modules.kotlin.jni.decorators.JSDecoratorsBridgingObject
import expo.modules.kotlin.records.ValidationBinder
import expo.modules.kotlin.sharedobjects.SharedRef

import app.core.MultiTypeHolder

import legacyevents.LegacyEventEmitter

import modules.Module

import producers.Producer
import producers.ProducerTask

import records.BindsValidator
import records.PropertyEntry
import records.RecordConverter
import records.RecordField
import records.RequiredField

import sharedrefs.SharedRefConverter

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.full.memberProperties

/**
 * One Function0 whose work `caseIndex` selects. `data` is cast to the type each case expects, and
 * a mismatch throws ClassCastException.
 */
class LazyDispatcher(caseIndex: Int, data: Any?) : Function0<Any?> {

    val caseIndex: Int
    val data: Any?

    init {
        this.caseIndex = caseIndex
        this.data = data
    }

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return ExpoBridgeModule.createJsiInstaller(data as ExpoBridgeModule)
            1 -> {
                val entry = data as ModuleEntry
                // Set before building, so the flag is already true if the build below throws.
                entry.jsObjectRequested = true
                val moduleDef = entry.module
                val info = entry.definition
                val moduleName = info.name
                Trace.beginSection("[ExpoModulesCore] $moduleName.jsObject")
                try {
                    val expoModule = moduleDef.appContext()
                    val runtime = moduleDef.runtimeContext
                        ?: throw IllegalArgumentException("The module wasn't created! You can't access the runtime context.")

                    val rawObject = JSDecoratorsBridgingObject(runtime.deallocator)
                    ModuleEntry.attachDefinition(entry, expoModule, info.objectDefinition, rawObject, moduleName)
                    // The module object carries its own name, registered before view prototypes
                    // and classes are attached.
                    rawObject.registerProperty(
                        "__expo_module_name__",
                        false,
                        emptyArray(),
                        MultiTypeHolder(5, entry),
                        false,
                        emptyArray(),
                        null
                    )

                    // View prototypes are collected into a separate object, which is registered
                    // under "ViewPrototypes" only after every view definition has been added.
                    val viewPrototypesObject = JSDecoratorsBridgingObject(runtime.deallocator)
                    info.viewDefinitions.forEach(
                        ViewPrototypeConsumer(
                            ViewPrototypeInstaller(
                                runtime.deallocator,
                                viewPrototypesObject,
                                entry,
                                expoModule
                            )
                        )
                    )
                    rawObject.registerObject("ViewPrototypes", viewPrototypesObject)

                    Trace.beginSection("[ExpoModulesCore] Attaching classes")
                    // This section is closed in its own finally, so an exception from one class
                    // still ends it before the outer finally runs.
                    try {
                        val iterator = info.classDefinitions.iterator()
                        while (iterator.hasNext()) {
                            val classRecord = iterator.next()
                            val classObject = JSDecoratorsBridgingObject(runtime.deallocator)
                            ModuleEntry.attachDefinition(entry, expoModule, classRecord.objectDefinition, classObject, classRecord.name)

                            val typeParam = classRecord.constructorDefinition.ownerType
                            // When the owner type is null or not a KClass, `javaClass` stays null
                            // and the class is registered without it.
                            val jsType = typeParam?.classifier
                            val kClass = jsType as? KClass<*>
                            val javaClass = kClass?.java
                            val className = classRecord.name
                            val isSingleton = classRecord.constructorDefinition.isSingleton()
                            val isShared = classRecord.isShared
                            val constructorArgs = classRecord.constructorDefinition.argumentTypes()
                            val argsArray = constructorArgs.toTypedArray()
                            rawObject.registerClass(
                                className,
                                classObject,
                                isSingleton,
                                javaClass,
                                isShared,
                                argsArray,
                                ClassCallback(classRecord.constructorDefinition, classRecord.name, expoModule, 3)
                            )
                        }
                    } finally {
                        Trace.endSection()
                    }

                    val result = JavaScriptModuleObject(runtime.deallocator, moduleName)
                    // Decorated last, so the returned object already has the properties, view
                    // prototypes and classes attached above.
                    result.decorate(rawObject)
                    return result
                } finally {
                    // Ends one trace section whichever way the block exits, including when it
                    // throws.
                    Trace.endSection()
                }
            }
            2 -> {
                val preference = data as z_2
                var bundle = Bundle()
                val sharedPref = preference.preferences as SharedPreferences
                // A missing "expire" reads as 0, which is never later than now, so an empty Bundle
                // is returned.
                val expireTime = sharedPref.getLong("expire", 0L)
                if (expireTime > java.util.Date().time) {
                    val bundleString = sharedPref.getString("bundle", null)
                    if (bundleString != null) {
                        val bytes = Base64.decode(bundleString, Base64.DEFAULT)
                        val parcel = Parcel.obtain()
                        parcel.unmarshall(bytes, 0, bytes.size)
                        // `unmarshall` leaves the position at the end of the data, so it must be
                        // rewound before reading.
                        parcel.setDataPosition(0)
                        val result = parcel.readBundle(null)
                        parcel.recycle()
                        if (result != null) {
                            bundle = result
                        }
                    }
                }
                // Preferences are cleared whether or not a bundle was restored, so saved state is
                // handed out once at most.
                sharedPref.edit().clear().apply()
                return bundle
            }
            3 -> return data
            4 -> {
                val moduleEntry = data as Module
                val moduleCtx = moduleEntry.appContext()
                val rt = moduleCtx.runtimeContext
                // A failed lookup counts the same as an absent emitter, and both return null.
                val factoryRef = try {
                    moduleCtx.legacyModuleRegistry.modules.get(LegacyEventEmitter::class.java)
                } catch (e: Exception) {
                    null
                }
                val eventEmitterFactory = factoryRef as LegacyEventEmitter?
                if (eventEmitterFactory == null) {
                    return null
                }
                val registry = rt.registry
                val registryList = registry.holders.values.toList()
                var entry: ModuleEntry? = null
                for (item in registryList) {
                    // The match is by identity, so an equal but distinct module instance is not
                    // found.
                    if (item.module === moduleEntry) {
                        entry = item
                        break
                    }
                }
                if (entry == null) {
                    throw IllegalArgumentException("Cannot create an event emitter for the module that isn't present in the module registry.")
                }
                return ModuleEventEmitter(entry, eventEmitterFactory, rt.reactContextRef)
            }
            5 -> {
                val wrapper = data as RecordConverter
                val androidX = wrapper.type as KType
                val classType = androidX.classifier as KClass<*>
                val kClass = classType.memberProperties
                val pairsList = ArrayList<Pair<Any, PropertyEntry>>()
                // Only properties annotated with RecordField get an entry. The rest are skipped.
                for (callable in kClass) {
                    val bindingAnnotation = callable.annotations.find { it is RecordField } as RecordField?
                    val entry = bindingAnnotation?.let {
                        val groupType = (wrapper.converterProvider as DefaultConverterProvider).obtainConverter(callable.returnType)
                        val callableAnnotation = callable.annotations.find { ann -> ann is RequiredField }
                        val isCallable = callableAnnotation != null
                        // Keeps only annotations whose own class is annotated with BindsValidator,
                        // paired with that BindsValidator.
                        val argAnnotations = callable.annotations.map { ann ->
                            val jClass2 = ann.annotationClass.java
                            val jAnnotations = jClass2.annotations
                            val bindingAnn = jAnnotations.find { ann2 -> ann2 is BindsValidator } as BindsValidator?
                            if (bindingAnn != null) Pair(ann, bindingAnn) else null
                        }
                        val nonNullArgs = ArrayList<Any>()
                        for (item in argAnnotations) {
                            if (item != null) {
                                nonNullArgs.add(item)
                            }
                        }
                        val args = nonNullArgs.map { item2 ->
                            val pairItem = item2 as Pair<*, *>
                            val inputAnnotation = pairItem.first as Annotation
                            val loaderAnnotation = pairItem.second as BindsValidator
                            val former = loaderAnnotation.binder
                            val constructorsList = former.constructors
                            var singleConstructor: KFunction<*>? = null
                            var foundConstructor = false
                            // Looks for exactly one constructor whose parameters are all optional
                            outer@ for (attempt in constructorsList) {
                                val params = attempt.parameters
                                val paramCount = params.size
                                var allValueParams = true
                                // A constructor with zero parameters counts as all-optional.
                                if (paramCount != 0) {
                                    var indexCount = 0
                                    while (indexCount < paramCount) {
                                        val param = params[indexCount]
                                        if (!param.isOptional) {
                                            allValueParams = false
                                            break
                                        }
                                        indexCount += 1
                                    }
                                }
                                if (allValueParams) {
                                    // A second all-optional constructor clears the match, so an
                                    // ambiguous class fails with the same error as a class with
                                    // none.
                                    if (foundConstructor) {
                                        singleConstructor = null
                                        foundConstructor = false
                                        break@outer
                                    } else {
                                        singleConstructor = attempt
                                        foundConstructor = true
                                    }
                                }
                            }
                            var targetConstructor: KFunction<*>? = null
                            if (foundConstructor) {
                                targetConstructor = singleConstructor
                            }
                            if (targetConstructor == null) {
                                throw IllegalArgumentException("Class should have a single no-arg constructor: $former")
                            }
                            Pair(inputAnnotation, targetConstructor.callBy(emptyMap()) as ValidationBinder)
                        }
                        PropertyEntry(groupType, bindingAnnotation, isCallable, args)
                    }
                    if (entry != null) {
                        pairsList.add(Pair(callable, entry))
                    }
                }
                return pairsList.toMap()
            }
            6 -> {
                val classType = data as SharedRefConverter
                var innerType: KType? = classType.type
                var kClass = innerType?.classifier as? KClass<*>
                // Climbs the supertype chain until the classifier is SharedRef. If a step's
                // classifier is not a KClass, the loop ends and null is returned.
                while (kClass != null) {
                    if (kClass != SharedRef::class) {
                        innerType = kClass.supertypes.firstOrNull()
                        val nextClass = innerType?.classifier
                        if (nextClass is KClass<*>) {
                            kClass = nextClass
                            continue
                        } else {
                            kClass = null
                            continue
                        }
                    }

                    val result = innerType?.arguments?.firstOrNull()
                    var innerRefType: KType? = null
                    // A star projection returns null. Any other projection without a type throws.
                    if (result != KTypeProjection.STAR) {
                        innerRefType = result?.type
                        if (innerRefType == null) {
                            throw IllegalArgumentException(
                                "The " + (classType.lazyType.value as KType) + " type should contain the type of the inner ref"
                            )
                        }
                    }
                    return innerRefType
                }
                return null
            }
            7 -> {
                val p = data as ConverterLookup
                val group = p.customProvider
                val type = p.type
                // A custom provider takes precedence. The default is used when there is none or
                // when it returns null.
                if (group != null) {
                    val unit = group.obtainConverter(type)
                    if (unit != null) {
                        return unit
                    }
                }
                return DefaultConverterProvider.obtainConverter(type)
            }
            // A fresh iterator on each call, so every invocation starts from the first element.
            8 -> return (data as Array<*>).iterator()
            9 -> return (data as Iterable<*>).iterator()
            10 -> {
                (data as ComponentActivity).reportFullyDrawn()
                return null
            }
            else -> {
                val file = data as Producer
                return ProducerTask(file)
            }
        }
    }
}
