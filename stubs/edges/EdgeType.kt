// Stand-in for React Native's spacing edges, in the slot order that padding is resolved in.
package edges

enum class EdgeType { ALL, LEFT, RIGHT, TOP, BOTTOM, START, END, HORIZONTAL, VERTICAL, BLOCK_START, BLOCK_END, BLOCK }
