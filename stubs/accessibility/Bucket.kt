// Stand-in for a library's bucket type.
package accessibility

class Bucket
