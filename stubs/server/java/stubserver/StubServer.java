package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST server (net/Api.java, base Url.BASE_URL ".../Api/v1/") and for the
 * door service (the doormaster/* calls, base Url.BASE_URL_DOOR), for tests and by-hand runs.
 * Both listen on 127.0.0.1 on ephemeral ports and share one in-memory {@link Store} seeded from
 * /seed.json. start() sets the system properties "jiajia.api.url" and "jiajia.door.url", which
 * the app's net.RestApi / RestApiDoor read instead of Url.java's addresses.
 * Each area of calls registers its routes in its own class (AccountCalls, PhoneBookCalls, ...);
 * the pictures that answers name are served beside the API by {@link Pictures}.
 */
public final class StubServer {
    public static final String API_URL_PROPERTY = "jiajia.api.url";
    public static final String DOOR_URL_PROPERTY = "jiajia.door.url";

    private static Store store;
    private static String apiUrl;
    private static String doorUrl;

    private StubServer() {
    }

    /** Starts both servers once per JVM (later calls do nothing) and returns the API base URL. */
    public static synchronized String start() {
        if (apiUrl != null) return apiUrl;
        try {
            store = new Store();
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });

            Router api = new Router("/Api/v1/", store);
            AccountCalls.register(api);
            PhoneBookCalls.register(api);
            AddressCalls.register(api);
            MineCalls.register(api);
            HomeCalls.register(api);
            FileCalls.register(api);
            RepairCalls.register(api);
            PayCalls.register(api);
            HelpCalls.register(api);
            VisitorCalls.register(api);
            DoorApiCalls.register(api);
            ForumCalls.register(api);
            MarketCalls.register(api);
            ShopCalls.register(api);
            OrderCalls.register(api);
            HttpServer apiServer = listen(api, pool);
            Pictures pictures = new Pictures(store);
            apiServer.createContext("/Upload/", pictures);
            apiServer.createContext(Pictures.QR_PATH, pictures);
            apiUrl = "http://127.0.0.1:" + apiServer.getAddress().getPort() + "/Api/v1/";

            Router door = new Router("/", store);
            DoorCalls.register(door);
            HttpServer doorServer = listen(door, pool);
            doorUrl = "http://127.0.0.1:" + doorServer.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        System.setProperty(API_URL_PROPERTY, apiUrl);
        System.setProperty(DOOR_URL_PROPERTY, doorUrl);
        return apiUrl;
    }

    private static HttpServer listen(Router router, ExecutorService pool) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", router);
        server.setExecutor(pool);
        server.start();
        return server;
    }

    /** The door service's base URL (start() first). */
    public static synchronized String doorUrl() {
        return doorUrl;
    }

    /** Puts the data back as the seed has it: registrations, tokens and codes are forgotten. */
    public static synchronized void reset() {
        if (store != null) store.load();
    }

    /** The last SMS code "sent" to this phone (any purpose), or null. */
    public static synchronized String lastCode(String phone) {
        if (store == null) return null;
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    /**
     * The property office approves the pending owner certifications of the member with this phone
     * (also offered to runs as POST Admin/OwnerAut/{phone}/Approve). True when there were any.
     */
    public static synchronized boolean approve(String phone) {
        synchronized (store) {
            return "200".equals(Store.str(AccountCalls.approve(store, phone).getAsJsonObject(), "returnCode"));
        }
    }

    /** The store itself, for tests that need to look at or prepare data. */
    public static synchronized Store store() {
        return store;
    }

    public static void main(String[] args) {
        start();
        System.out.println(API_URL_PROPERTY + "=" + apiUrl);
        System.out.println(DOOR_URL_PROPERTY + "=" + doorUrl);
        System.out.println("Ctrl-C stops it.");
    }
}
