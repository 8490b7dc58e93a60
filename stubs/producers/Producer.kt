// Stand-in for the image pipeline's producer type.
package producers

interface Producer
