// Stand-in for a library's package comparator; case 1 orders packages by class name.
package sorting

import expo.modules.core.interfaces.Package

class PackageComparator(val caseIndex: Int) : Comparator<Package> {
    override fun compare(a: Package, b: Package) = a.javaClass.name.compareTo(b.javaClass.name)
}
