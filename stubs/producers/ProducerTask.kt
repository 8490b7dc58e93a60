// Stand-in for the image pipeline's producer task: keeps its producer.
package producers

class ProducerTask(val producer: Producer)
