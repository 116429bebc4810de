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
    public static final io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static final io.quarkus.runtime.LiveReloadConfig LiveReloadConfig;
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
        ProfileManager.setRuntimeDefaultProfile("prod");
        DEFAULTS.put("quarkus.profile", "prod");
        DEFAULTS.put("quarkus.log.console.darken", "0");
        DEFAULTS.put("quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        DEFAULTS.put("quarkus.log.filter.\"org.jboss.resteasy.resteasy_jaxrs.i18n\".if-starts-with", "RESTEASY002225");
        DEFAULTS.put("quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with", "Failed to load and parse hosts file");
        DEFAULTS.put("quarkus.log.filter.\"io.smallrye.openapi.api.OpenApiDocument\".if-starts-with", "OpenAPI document initialized:");
        SmallRyeConfig c = install();
        HttpBuildTimeConfig = root(c, io.quarkus.vertx.http.runtime.HttpBuildTimeConfig.class, "http");
        LiveReloadConfig = root(c, io.quarkus.runtime.LiveReloadConfig.class, "live-reload");
    }

    public static void ensureInitialized() {
    }

    // reads the run time configuration and installs it as the MicroProfile config of the service
    public static void readConfig() {
        SmallRyeConfig c = install();
        VertxConfiguration = root(c, io.quarkus.vertx.core.runtime.config.VertxConfiguration.class, "vertx");
        HttpConfiguration = root(c, io.quarkus.vertx.http.runtime.HttpConfiguration.class, "http");
        BannerRuntimeConfig = root(c, io.quarkus.runtime.BannerRuntimeConfig.class, "banner");
        ThreadPoolConfig = root(c, io.quarkus.runtime.ThreadPoolConfig.class, "thread-pool");
        ShutdownConfig = root(c, io.quarkus.runtime.shutdown.ShutdownConfig.class, "shutdown");
        LogConfig = root(c, io.quarkus.runtime.logging.LogConfig.class, "log");
        InfinispanClientRuntimeConfig = root(c, io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig.class, "infinispan-client");
    }

    static SmallRyeConfig install() {
        SmallRyeConfig c = ConfigUtils.configBuilder(true)
                .withSources(new PropertiesConfigSource(DEFAULTS, "Specified default values", Integer.MIN_VALUE + 100)).build();
        QuarkusConfigFactory.setConfig(c);
        ConfigProviderResolver r = ConfigProviderResolver.instance();
        try {
            r.releaseConfig(r.getConfig());
        } catch (IllegalStateException ignored) {
        }
        return c;
    }

    static <T> T root(SmallRyeConfig c, Class<T> type, String name) {
        try {
            return fill(c, type, "quarkus." + name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // a config root or group: each non-static, non-final field is an item, a group or a map of them
    static <T> T fill(SmallRyeConfig c, Class<T> type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        T o = ctor.newInstance();
        for (Field f : type.getDeclaredFields()) {
            if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0) {
                continue;
            }
            f.setAccessible(true);
            ConfigItem ci = f.getAnnotation(ConfigItem.class);
            String p = ci == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : ci.name();
            p = p.equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? StringUtil.hyphenate(f.getName())
                    : p.equals(ConfigItem.ELEMENT_NAME) ? f.getName() : p.equals(ConfigItem.PARENT) ? "" : p;
            String n = p.isEmpty() ? name : name + "." + p;
            Class<?> t = f.getType();
            Type g = f.getGenericType();
            if (t == Map.class) {
                Map<String, Object> m = new TreeMap<>();
                Type v = ((ParameterizedType) g).getActualTypeArguments()[1];
                for (String k : c.getPropertyNames()) {
                    if (!k.startsWith(n + ".")) {
                        continue;
                    }
                    String r = k.substring(n.length() + 1);
                    boolean q = r.startsWith("\"");
                    String key = q ? r.substring(1, r.indexOf('"', 1)) : r;
                    boolean group = v instanceof Class && ((Class<?>) v).isAnnotationPresent(ConfigGroup.class);
                    if (group && !q && key.contains(".")) {
                        key = key.substring(0, key.indexOf('.'));
                    }
                    if (!m.containsKey(key)) {
                        String e = n + "." + (q ? "\"" + key + "\"" : key);
                        m.put(key, group ? fill(c, (Class<?>) v, e) : value(c, e, v, f, null));
                    }
                }
                f.set(o, m);
            } else if (t.isAnnotationPresent(ConfigGroup.class)) {
                f.set(o, fill(c, t, n));
            } else {
                String d = ci == null || ci.defaultValue().equals(ConfigItem.NO_DEFAULT)
                        ? (t == boolean.class ? "false" : t.isPrimitive() ? "0" : null)
                        : ci.defaultValue();
                f.set(o, value(c, n, g, f, d));
            }
        }
        return o;
    }

    static Object value(SmallRyeConfig c, String name, Type type, Field f, String def) throws ReflectiveOperationException {
        String s = c.getRawValue(name);
        s = s != null ? s : def != null ? def : "";
        return converter(c, type, f).convert(s);
    }

    static Type arg(Type t) {
        return ((ParameterizedType) t).getActualTypeArguments()[0];
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    static Converter<?> converter(SmallRyeConfig c, Type type, Field f) throws ReflectiveOperationException {
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            if (raw == Optional.class) {
                return Converters.newOptionalConverter(converter(c, arg(type), f));
            } else if (raw == List.class) {
                return Converters.newCollectionConverter(converter(c, arg(type), f), ArrayList::new);
            }
            type = raw;
        }
        Class<?> k = (Class<?>) type;
        ConvertWith cw = f.getAnnotation(ConvertWith.class);
        if (cw != null) {
            return cw.value().getDeclaredConstructor().newInstance();
        }
        if (k.isEnum() && f.getAnnotation(DefaultConverter.class) == null) {
            return new HyphenateEnumConverter(k);
        }
        return c.getConverter(k);
    }
}
