/*
 * Builds SmallRyeConfig instances and fills typed config roots from them by reflection. The static
 * initializer installs a config built with the extension defaults and fills the build-time roots.
 * readConfig installs a fresh config and fills the run-time roots. fill walks a root's fields,
 * derives each property name from the field and its ConfigItem annotation, and recurses into
 * groups and maps. value and converter turn each raw string into the field's type. install also
 * makes the new config the one that the Quarkus config factory and the MicroProfile resolver hand
 * out.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.annotations.DefaultConverter;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.util.StringUtil;
import io.smallrye.config.Converters;
import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.Converter;

public class Config {
    /**
     * Build-time roots are final and are filled once, in the static initializer.
     */
    public static final io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static final io.quarkus.runtime.LiveReloadConfig LiveReloadConfig;
    /**
     * Run-time roots stay null until readConfig runs and are volatile, so a later reassignment is
     * visible to other threads.
     */
    public static volatile io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration;
    public static volatile io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration;
    public static volatile io.quarkus.runtime.BannerRuntimeConfig BannerRuntimeConfig;
    public static volatile io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static volatile io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;
    public static volatile io.quarkus.runtime.logging.LogConfig LogConfig;
    public static volatile io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig InfinispanClientRuntimeConfig;

    // the run time defaults the extensions specify (profile, log clean-up filters)
    static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        // Sets the profile default that applies when no source names a profile; the same value is
        // also stored as quarkus.profile in DEFAULTS.
        ProfileManager.setRuntimeDefaultProfile("prod");
        DEFAULTS.put("quarkus.profile", "prod");
        DEFAULTS.put("quarkus.log.console.darken", "0");
        DEFAULTS.put("quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        DEFAULTS.put("quarkus.log.filter.\"org.jboss.resteasy.resteasy_jaxrs.i18n\".if-starts-with", "RESTEASY002225");
        DEFAULTS.put("quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with", "Failed to load and parse hosts file");
        DEFAULTS.put("quarkus.log.filter.\"io.smallrye.openapi.api.OpenApiDocument\".if-starts-with", "OpenAPI document initialized:");
        // Builds the config and fills the two build-time roots with it; ensureInitialized exists
        // only to trigger this block.
        SmallRyeConfig config = install();
        HttpBuildTimeConfig = root(config, io.quarkus.vertx.http.runtime.HttpBuildTimeConfig.class, "http");
        LiveReloadConfig = root(config, io.quarkus.runtime.LiveReloadConfig.class, "live-reload");
    }

    public static void ensureInitialized() {
    }

    // reads the run time configuration and installs it as the MicroProfile config of the service
    public static void readConfig() {
        // Builds and installs a new config rather than reusing the static one, then refills every
        // run-time root from it.
        SmallRyeConfig config = install();
        VertxConfiguration = root(config, io.quarkus.vertx.core.runtime.config.VertxConfiguration.class, "vertx");
        HttpConfiguration = root(config, io.quarkus.vertx.http.runtime.HttpConfiguration.class, "http");
        BannerRuntimeConfig = root(config, io.quarkus.runtime.BannerRuntimeConfig.class, "banner");
        ThreadPoolConfig = root(config, io.quarkus.runtime.ThreadPoolConfig.class, "thread-pool");
        ShutdownConfig = root(config, io.quarkus.runtime.shutdown.ShutdownConfig.class, "shutdown");
        LogConfig = root(config, io.quarkus.runtime.logging.LogConfig.class, "log");
        InfinispanClientRuntimeConfig = root(config, io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig.class, "infinispan-client");
    }

    static SmallRyeConfig install() {
        SmallRyeConfig config = ConfigUtils.configBuilder(true)
                .withSources(new PropertiesConfigSource(DEFAULTS, "Specified default values", Integer.MIN_VALUE + 100)).build();
        QuarkusConfigFactory.setConfig(config);
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        // Releases whatever config the MicroProfile resolver currently holds so its next getConfig
        // call yields a new one. An IllegalStateException raised here is ignored and install
        // carries on.
        try {
            resolver.releaseConfig(resolver.getConfig());
        } catch (IllegalStateException ignored) {
        }
        return config;
    }

    static <T> T root(SmallRyeConfig config, Class<T> type, String name) {
        try {
            // Root names are prefixed with "quarkus.", e.g. "thread-pool" becomes
            // "quarkus.thread-pool".
            return fill(config, type, "quarkus." + name);
        } catch (ReflectiveOperationException e) {
            // Reflective failures are rethrown as unchecked IllegalStateException so callers need
            // not declare them.
            throw new IllegalStateException(e);
        }
    }

    // a config root or group: each non-static, non-final field is an item, a group or a map of them
    static <T> T fill(SmallRyeConfig config, Class<T> type, String name) throws ReflectiveOperationException {
        // Every root and group type needs a no-argument constructor; setAccessible lets it be
        // private.
        java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T instance = constructor.newInstance();
        for (Field field : type.getDeclaredFields()) {
            // Static and final fields are skipped; every other declared field must be an item, a
            // group or a map.
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0) {
                continue;
            }
            field.setAccessible(true);
            ConfigItem item = field.getAnnotation(ConfigItem.class);
            // A field without ConfigItem gets HYPHENATED_ELEMENT_NAME, i.e. the hyphenated field
            // name. ELEMENT_NAME keeps the field name as written, PARENT yields an empty name, and
            // any other value is used literally.
            String itemName = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
            itemName = itemName.equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? StringUtil.hyphenate(field.getName())
                    : itemName.equals(ConfigItem.ELEMENT_NAME) ? field.getName() : itemName.equals(ConfigItem.PARENT) ? "" : itemName;
            // An empty item name (PARENT) keeps the enclosing name. Otherwise the item name is
            // appended, e.g. "quarkus.log" with item "level" becomes "quarkus.log.level".
            String property = itemName.isEmpty() ? name : name + "." + itemName;
            Class<?> fieldType = field.getType();
            Type genericType = field.getGenericType();
            if (fieldType == Map.class) {
                // TreeMap keeps the map keys sorted; the value type is the Map field's second type
                // argument.
                Map<String, Object> map = new TreeMap<>();
                Type valueType = ((ParameterizedType) genericType).getActualTypeArguments()[1];
                for (String configName : config.getPropertyNames()) {
                    // Only property names strictly below the map's prefix count, e.g. for
                    // "quarkus.log.filter" a name such as
                    // quarkus.log.filter."org.jboss.threads".if-starts-with.
                    if (!configName.startsWith(property + ".")) {
                        continue;
                    }
                    String rest = configName.substring(property.length() + 1);
                    boolean quoted = rest.startsWith("\"");
                    // A quoted key runs to the next quote, so the example above yields key
                    // org.jboss.threads and its dots stay part of the key.
                    String key = quoted ? rest.substring(1, rest.indexOf('"', 1)) : rest;
                    boolean group = valueType instanceof Class && ((Class<?>) valueType).isAnnotationPresent(ConfigGroup.class);
                    // For group values, an unquoted key stops at the first dot. For example, with
                    // prefix "quarkus.p", the name quarkus.p.a.b gives key "a" and the group then
                    // reads quarkus.p.a.b itself. Non-group values keep the whole rest, "a.b".
                    if (group && !quoted && key.contains(".")) {
                        key = key.substring(0, key.indexOf('.'));
                    }
                    // A group key appears once per sub-property; only the first is filled, because
                    // that fill already reads all of the group's properties.
                    if (!map.containsKey(key)) {
                        // Quotes are put back so the entry name matches the property names the
                        // config holds.
                        String entry = property + "." + (quoted ? "\"" + key + "\"" : key);
                        map.put(key, group ? fill(config, (Class<?>) valueType, entry) : value(config, entry, valueType, field, null));
                    }
                }
                field.set(instance, map);
            } else if (fieldType.isAnnotationPresent(ConfigGroup.class)) {
                // A nested group is filled recursively under this field's property name.
                field.set(instance, fill(config, fieldType, property));
            } else {
                // Without an explicit default, a boolean falls back to "false", other primitives
                // to "0" and object types to no default.
                String defaultValue = item == null || item.defaultValue().equals(ConfigItem.NO_DEFAULT)
                        ? (fieldType == boolean.class ? "false" : fieldType.isPrimitive() ? "0" : null)
                        : item.defaultValue();
                field.set(instance, value(config, property, genericType, field, defaultValue));
            }
        }
        return instance;
    }

    static Object value(SmallRyeConfig config, String name, Type type, Field field, String defaultValue) throws ReflectiveOperationException {
        String value = config.getRawValue(name);
        // Precedence is the configured raw value, then the default, then an empty string.
        value = value != null ? value : defaultValue != null ? defaultValue : "";
        return converter(config, type, field).convert(value);
    }

    static Type arg(Type type) {
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    static Converter<?> converter(SmallRyeConfig config, Type type, Field field) throws ReflectiveOperationException {
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            if (raw == Optional.class) {
                // Optional and List wrap the converter of their first type argument, recursing,
                // e.g. Optional<List<Integer>> becomes an optional collection of integers built as
                // an ArrayList.
                return Converters.newOptionalConverter(converter(config, arg(type), field));
            } else if (raw == List.class) {
                return Converters.newCollectionConverter(converter(config, arg(type), field), ArrayList::new);
            }
            // Any other parameterized type is converted as its raw class.
            type = raw;
        }
        Class<?> typeClass = (Class<?>) type;
        ConvertWith convertWith = field.getAnnotation(ConvertWith.class);
        if (convertWith != null) {
            // ConvertWith wins over everything below. Because the same field is passed through the
            // recursion, it applies to the innermost element type of Optional or List.
            return convertWith.value().getDeclaredConstructor().newInstance();
        }
        if (typeClass.isEnum() && field.getAnnotation(DefaultConverter.class) == null) {
            // Enums use hyphenated conversion unless the field carries DefaultConverter, which
            // leaves them to the config's own converter.
            return new HyphenateEnumConverter(typeClass);
        }
        // Every other class falls back to the converter that SmallRyeConfig provides for it.
        return config.getConverter(typeClass);
    }
}
