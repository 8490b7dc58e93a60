// Stand-in for a library's default component.
package defaults

class DefaultComponent
