// Stand-in for Expo's class definition.
package classes

import definitions.ObjectDefinition

class ClassDefinition(
    val name: String,
    val objectDefinition: ObjectDefinition,
    val isShared: Boolean,
    val constructorDefinition: ConstructorDefinition
)
