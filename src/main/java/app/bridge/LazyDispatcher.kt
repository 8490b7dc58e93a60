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
class LazyDispatcher(val caseIndex: Int, val data: Any?) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return ExpoBridgeModule.createJsiInstaller(data as ExpoBridgeModule)
            1 -> {
                val entry = data as ModuleEntry
                // Set before building, so the flag is already true if the build below throws.
                entry.jsObjectRequested = true
                val module = entry.module
                val definition = entry.definition
                val moduleName = definition.name
                Trace.beginSection("[ExpoModulesCore] $moduleName.jsObject")
                try {
                    val appContext = module.appContext()
                    val runtime = module.runtimeContext
                        ?: throw IllegalArgumentException("The module wasn't created! You can't access the runtime context.")

                    val moduleObject = JSDecoratorsBridgingObject(runtime.deallocator)
                    ModuleEntry.attachDefinition(entry, appContext, definition.objectDefinition, moduleObject, moduleName)
                    // The module object carries its own name, registered before view prototypes
                    // and classes are attached.
                    moduleObject.registerProperty(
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
                    definition.viewDefinitions.forEach(
                        ViewPrototypeConsumer(
                            ViewPrototypeInstaller(
                                runtime.deallocator,
                                viewPrototypesObject,
                                entry,
                                appContext
                            )
                        )
                    )
                    moduleObject.registerObject("ViewPrototypes", viewPrototypesObject)

                    Trace.beginSection("[ExpoModulesCore] Attaching classes")
                    // This section is closed in its own finally, so an exception from one class
                    // still ends it before the outer finally runs.
                    try {
                        val iterator = definition.classDefinitions.iterator()
                        while (iterator.hasNext()) {
                            val classRecord = iterator.next()
                            val classObject = JSDecoratorsBridgingObject(runtime.deallocator)
                            ModuleEntry.attachDefinition(entry, appContext, classRecord.objectDefinition, classObject, classRecord.name)

                            val typeParam = classRecord.constructorDefinition.ownerType
                            // When the owner type is null or not a KClass, `javaClass` stays null
                            // and the class is registered without it.
                            val classifier = typeParam?.classifier
                            val kClass = classifier as? KClass<*>
                            val javaClass = kClass?.java
                            val className = classRecord.name
                            val isSingleton = classRecord.constructorDefinition.isSingleton()
                            val isShared = classRecord.isShared
                            val constructorArgs = classRecord.constructorDefinition.argumentTypes()
                            val argsArray = constructorArgs.toTypedArray()
                            moduleObject.registerClass(
                                className,
                                classObject,
                                isSingleton,
                                javaClass,
                                isShared,
                                argsArray,
                                ClassCallback(classRecord.constructorDefinition, classRecord.name, appContext, 3)
                            )
                        }
                    } finally {
                        Trace.endSection()
                    }

                    val result = JavaScriptModuleObject(runtime.deallocator, moduleName)
                    // Decorated last, so the returned object already has the properties, view
                    // prototypes and classes attached above.
                    result.decorate(moduleObject)
                    return result
                } finally {
                    // Ends one trace section whichever way the block exits, including when it
                    // throws.
                    Trace.endSection()
                }
            }
            2 -> {
                val holder = data as z_2
                var bundle = Bundle()
                val sharedPref = holder.preferences as SharedPreferences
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
                val module = data as Module
                val moduleContext = module.appContext()
                val rt = moduleContext.runtimeContext
                // A failed lookup counts the same as an absent emitter, and both return null.
                val factoryRef = try {
                    moduleContext.legacyModuleRegistry.modules.get(LegacyEventEmitter::class.java)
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
                    if (item.module === module) {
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
                val converter = data as RecordConverter
                val recordType = converter.type as KType
                val recordClass = recordType.classifier as KClass<*>
                val properties = recordClass.memberProperties
                val pairsList = ArrayList<Pair<Any, PropertyEntry>>()
                // Only properties annotated with RecordField get an entry. The rest are skipped.
                for (property in properties) {
                    val fieldAnnotation = property.annotations.find { it is RecordField } as RecordField?
                    val entry = fieldAnnotation?.let {
                        val fieldConverter = (converter.converterProvider as DefaultConverterProvider).obtainConverter(property.returnType)
                        val requiredAnnotation = property.annotations.find { ann -> ann is RequiredField }
                        val isRequired = requiredAnnotation != null
                        // Keeps only annotations whose own class is annotated with BindsValidator,
                        // paired with that BindsValidator.
                        val argAnnotations = property.annotations.map { ann ->
                            val annotationClass = ann.annotationClass.java
                            val metaAnnotations = annotationClass.annotations
                            val bindsValidator = metaAnnotations.find { ann2 -> ann2 is BindsValidator } as BindsValidator?
                            if (bindsValidator != null) Pair(ann, bindsValidator) else null
                        }
                        val nonNullArgs = ArrayList<Any>()
                        for (item in argAnnotations) {
                            if (item != null) {
                                nonNullArgs.add(item)
                            }
                        }
                        val args = nonNullArgs.map { item ->
                            val pair = item as Pair<*, *>
                            val inputAnnotation = pair.first as Annotation
                            val validatorAnnotation = pair.second as BindsValidator
                            val binderClass = validatorAnnotation.binder
                            val constructorsList = binderClass.constructors
                            var singleConstructor: KFunction<*>? = null
                            var foundConstructor = false
                            // Looks for exactly one constructor whose parameters are all optional
                            outer@ for (constructor in constructorsList) {
                                val params = constructor.parameters
                                val paramCount = params.size
                                var allOptional = true
                                // A constructor with zero parameters counts as all-optional.
                                if (paramCount != 0) {
                                    var index = 0
                                    while (index < paramCount) {
                                        val param = params[index]
                                        if (!param.isOptional) {
                                            allOptional = false
                                            break
                                        }
                                        index += 1
                                    }
                                }
                                if (allOptional) {
                                    // A second all-optional constructor clears the match, so an
                                    // ambiguous class fails with the same error as a class with
                                    // none.
                                    if (foundConstructor) {
                                        singleConstructor = null
                                        foundConstructor = false
                                        break@outer
                                    } else {
                                        singleConstructor = constructor
                                        foundConstructor = true
                                    }
                                }
                            }
                            var targetConstructor: KFunction<*>? = null
                            if (foundConstructor) {
                                targetConstructor = singleConstructor
                            }
                            if (targetConstructor == null) {
                                throw IllegalArgumentException("Class should have a single no-arg constructor: $binderClass")
                            }
                            Pair(inputAnnotation, targetConstructor.callBy(emptyMap()) as ValidationBinder)
                        }
                        PropertyEntry(fieldConverter, fieldAnnotation, isRequired, args)
                    }
                    if (entry != null) {
                        pairsList.add(Pair(property, entry))
                    }
                }
                return pairsList.toMap()
            }
            6 -> {
                val converter = data as SharedRefConverter
                var innerType: KType? = converter.type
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

                    val projection = innerType?.arguments?.firstOrNull()
                    var innerRefType: KType? = null
                    // A star projection returns null. Any other projection without a type throws.
                    if (projection != KTypeProjection.STAR) {
                        innerRefType = projection?.type
                        if (innerRefType == null) {
                            throw IllegalArgumentException(
                                "The " + (converter.lazyType.value as KType) + " type should contain the type of the inner ref"
                            )
                        }
                    }
                    return innerRefType
                }
                return null
            }
            7 -> {
                val lookup = data as ConverterLookup
                val customProvider = lookup.customProvider
                val type = lookup.type
                // A custom provider takes precedence. The default is used when there is none or
                // when it returns null.
                if (customProvider != null) {
                    val converter = customProvider.obtainConverter(type)
                    if (converter != null) {
                        return converter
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
                val producer = data as Producer
                return ProducerTask(producer)
            }
        }
    }
}
