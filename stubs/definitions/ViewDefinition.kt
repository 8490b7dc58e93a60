// Stand-in for Expo's view definition.
package definitions

class ViewDefinition(val objectDefinition: ObjectDefinition)
