// Stand-in for a library's config source.
package configs

class ConfigSource
