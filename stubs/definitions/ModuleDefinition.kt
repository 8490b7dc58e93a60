// Stand-in for Expo's module definition.
package definitions

import classes.ClassDefinition

class ModuleDefinition(
    val name: String,
    val objectDefinition: ObjectDefinition,
    val viewDefinitions: Map<String, ViewDefinition> = emptyMap(),
    val classDefinitions: List<ClassDefinition> = emptyList()
)
