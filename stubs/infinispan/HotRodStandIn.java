// Stand-in Hot Rod server: a REAL embedded Infinispan 10.1.8 HotRodServer with remote query on localhost:11222 (see run.sh).
import org.infinispan.configuration.global.GlobalConfigurationBuilder;
import org.infinispan.globalstate.ConfigurationStorage;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.server.core.admin.embeddedserver.EmbeddedServerAdminOperationHandler;
import org.infinispan.server.hotrod.HotRodServer;
import org.infinispan.server.hotrod.configuration.HotRodServerConfigurationBuilder;

public class HotRodStandIn {
    public static void main(String[] args) {
        DefaultCacheManager cacheManager = new DefaultCacheManager(new GlobalConfigurationBuilder()
                .globalState().enable().persistentLocation(args[0]).configurationStorage(ConfigurationStorage.OVERLAY).build()); // keeps caches that clients create
        HotRodServer server = new HotRodServer();
        server.start(new HotRodServerConfigurationBuilder().host("localhost").port(11222)
                .adminOperationsHandler(new EmbeddedServerAdminOperationHandler()).build(), cacheManager);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { server.stop(); cacheManager.stop(); }));
        System.out.println("Hot Rod stand-in listening on localhost:11222");
    }
}
