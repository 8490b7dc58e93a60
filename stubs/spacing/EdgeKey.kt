// Stand-in for React Native's spacing edge key.
package spacing

interface EdgeKey
