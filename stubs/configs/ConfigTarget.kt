// Stand-in for a library's config target.
package configs

class ConfigTarget
