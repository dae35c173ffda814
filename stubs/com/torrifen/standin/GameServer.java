// Stand-in for the game's REST server (the "landlord" API that the app's Retrofit services call): a plain
// in-memory server on loopback with one Player per registered account, answering each endpoint from that
// state. Errors come as HTTP 4xx with {"meta":{"landlordErrorCode":..,"message":..}}.
package com.torrifen.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in game server. Shares are counted in thousandths of a venue (1000 shares make it
 * whole). Start it with {@link #start()} (an ephemeral loopback port) or {@link #main}.
 */
public class GameServer {
    public static final long TOTAL_SHARES = 1000;
    public static final long PAPERWORK_MILLIS = 10 * 60 * 1000;
    public static final long COMPLETE_COST = 10;
    public static final long BOOST_24H = 20;
    public static final long BOOST_7D = 100;
    public static final float TAX = 0.1f;
    public static final double NEARBY_KM = 10;
    /** The coins a lottery draw may win, 0 being a miss. */
    private static final long[] LOTTERY_PRIZES = {0, 5, 10, 25, 50};
    private static final long DAY = 24 * 3600 * 1000L;
    /** How long the videos take to come back once they have run out. */
    public static final long VIDEO_WAIT_MILLIS = 3600 * 1000L;
    private static final int[] DAILY_REWARDS = {10, 20, 30, 40, 50};
    /** Coin bundle sku suffix, coins, store price; the last is the double offer, shown after a purchase. */
    private static final Object[][] BUNDLES = {
            {"coinbundle1", 100L, 0.99f}, {"coinbundle2", 500L, 3.99f},
            {"coinbundle3", 1200L, 7.99f}, {"coinbundle4", 2500L, 14.99f}, {"doubleoffer", 200L, 0.99f}};
    /** Upgrade id, name, rent bonus (%), coins. */
    private static final Object[][] UPGRADES = {
            {"sign", "Neon sign", 5L, 20L}, {"terrace", "Terrace", 10L, 40L}, {"lighting", "Lighting", 15L, 60L}};
    /** Category id, colour. */
    private static final String[][] CATEGORIES = {
            {"food", "#e57373"}, {"shop", "#64b5f6"}, {"arts", "#81c784"}, {"nightlife", "#9575cd"}};

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Venue> venues = new LinkedHashMap<>();
    private final List<Auction> auctions = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private long nextId = 1;

    /** A venue that can be bought in shares. */
    public static class Venue {
        public final String id;
        public final String name;
        public final String street;
        public final String category;
        public final double lat;
        public final double lon;
        public long valuation;

        Venue(String id, String name, String street, String category, double lat, double lon, long valuation) {
            this.id = id;
            this.name = name;
            this.street = street;
            this.category = category;
            this.lat = lat;
            this.lon = lon;
            this.valuation = valuation;
        }
    }

    /** Shares of a venue offered on the marketplace. */
    static class Auction {
        long id;
        String venueId;
        String seller;
        long shares;
        long reservePrice;
        long created = System.currentTimeMillis();
        long endDate;
        long highestBid;
        String bidder;
        Set<String> bidders = new HashSet<>();
        boolean settled;
    }

    /** A request: its player (null when the token is unknown), path groups and JSON body. */
    static class Call {
        Player player;
        String token;
        Matcher path;
        JsonObject body;

        String group(int i) {
            return path.group(i);
        }

        String string(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        double number(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
        }
    }

    interface Action {
        Object run(Call call);
    }

    static class Route {
        final String method;
        final Pattern path;
        final boolean needsPlayer;
        final Action action;

        Route(String method, String path, boolean needsPlayer, Action action) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.needsPlayer = needsPlayer;
            this.action = action;
        }
    }

    /** An answer of HTTP status with a landlordErrorCode and message. */
    static class GameError extends RuntimeException {
        final int status;
        final String code;

        GameError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        seed();
        routes();
    }

    /** Starts a server on an ephemeral loopback port. */
    public static GameServer start() {
        return start(0);
    }

    public static GameServer start(int port) {
        try {
            GameServer server = new GameServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server standalone on the port given (8080 by default) until the process ends. */
    public static void main(String[] args) {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in at " + server.url());
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** Forgets every player and auction, and seeds the venues and players anew. */
    public synchronized void reset() {
        players.clear();
        tokens.clear();
        venues.clear();
        auctions.clear();
        seed();
    }

    public synchronized Player player(String id) {
        return players.get(id);
    }

    /** The player the given token signs in as, or null. */
    public synchronized Player playerByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : players.get(id);
    }

    /** Creates a player that signs in with the given token, as a provider registration does. */
    public synchronized Player register(String token) {
        Player player = newPlayer("Player", String.valueOf(nextId));
        tokens.put(token, player.id);
        return player;
    }

    public synchronized Venue venue(String id) {
        return venues.get(id);
    }

    private Player newPlayer(String firstName, String lastName) {
        Player player = new Player("p" + nextId++, firstName, lastName);
        player.announcements.add(map("created", System.currentTimeMillis(), "message", "Welcome, " + player.name() + "!"));
        players.put(player.id, player);
        return player;
    }

    private void seed() {
        venues.put("v1", new Venue("v1", "Riverside Cafe", "1 River Walk", "food", 51.5079, -0.1281, 120000));
        venues.put("v2", new Venue("v2", "Old Town Books", "12 Market Street", "shop", 51.5101, -0.1340, 80000));
        venues.put("v3", new Venue("v3", "Harbour Gallery", "3 Dock Road", "arts", 51.5033, -0.1195, 250000));
        venues.put("v4", new Venue("v4", "Market Hall Bakery", "7 Hall Lane", "food", 51.5155, -0.1410, 60000));
        venues.put("v5", new Venue("v5", "Station Pub", "2 Station Square", "nightlife", 51.5030, -0.1130, 150000));
        venues.put("v6", new Venue("v6", "Hilltop Inn", "40 Ridge Road", "nightlife", 51.7520, -0.3360, 90000));
        Player ada = newPlayer("Ada", "Moneybags");
        ada.shares.put("v1", 300L);
        ada.cash = 500000;
        Player bob = newPlayer("Bob", "Tycoon");
        bob.shares.put("v3", 200L);
        bob.cash = 300000;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        synchronized (this) {
            try {
                answer = dispatch(exchange);
            } catch (GameError e) {
                status = e.status;
                answer = map("meta", map("landlordErrorCode", e.code, "message", e.getMessage()));
            } catch (RuntimeException e) {
                status = 400;
                answer = map("meta", map("landlordErrorCode", "BAD_REQUEST", "message", String.valueOf(e)));
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(HttpExchange exchange) throws IOException {
        settleAuctions();
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!route.method.equals(method) || !matcher.matches()) {
                continue;
            }
            Call call = new Call();
            call.path = matcher;
            call.token = exchange.getRequestHeaders().getFirst("x-fs-token");
            call.player = call.token == null ? null : playerByToken(call.token);
            String body = read(exchange.getRequestBody());
            call.body = body.trim().isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
            if (route.needsPlayer && call.player == null) {
                throw new GameError(401, "NONEXISTENT_PLAYER", "Unknown player");
            }
            return route.action.run(call);
        }
        throw new GameError(404, "NOT_FOUND", "No endpoint " + method + " " + path);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void on(String method, String path, Action action) {
        routes.add(new Route(method, path, true, action));
    }

    private void routes() {
        // Registration
        routes.add(new Route("POST", "/landlord/register_anonymous", false, c -> {
            Player player = newPlayer("Guest", String.valueOf(nextId));
            String token = "guest-" + UUID.randomUUID();
            tokens.put(token, player.id);
            return response(map("details", details(player), "anonymousToken", token));
        }));
        routes.add(new Route("POST", "/landlord/(register_fb|register|register_gp)", false, c -> {
            Player player = c.player != null ? c.player : register(requireToken(c));
            return response(map("id", player.id));
        }));
        routes.add(new Route("POST", "/landlord/migrate/(fs|gp|fb)", false, c -> {
            String id = tokens.get(c.string("authToken"));
            if (id == null || !id.equals(c.string("playerId"))) {
                throw new GameError(404, "NONEXISTENT_PLAYER", "No such guest account");
            }
            tokens.put(requireToken(c), id);
            return response(map("id", id));
        }));

        // Player
        on("GET", "/landlord/players/self", c -> response(playerInfo(c.player)));
        on("GET", "/landlord/players/self/skills/buy/([a-z]+)", c -> {
            Player player = c.player;
            String skill = c.group(1);
            if (!player.skills.containsKey(skill)) {
                throw error("SKILL_NOT_FOUND", "No skill " + skill);
            }
            pay(player, skillCost(player, skill));
            player.skills.put(skill, player.skill(skill) + 1);
            return map();
        });
        on("POST", "/reward/composed-reward/landlord/([^/]+)", c -> dailyReward(c.player));
        on("GET", "/landlord/players/self/announcements/(\\d+)", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> announcement : c.player.announcements) {
                if ((Long) announcement.get("created") > Long.parseLong(c.group(1))) {
                    list.add(announcement);
                }
            }
            return response(list);
        });
        on("GET", "/landlord/redeem/([^/]+)", c -> {
            if (!"WELCOME".equalsIgnoreCase(c.group(1)) || !c.player.receipts.add("redeem:WELCOME")) {
                throw error("INVALID_CODE", "This code is not valid");
            }
            c.player.coins += 50;
            return response(map());
        });
        on("GET", "/landlord/boost/price(/24h)?", c -> response(map("rentBoostPrice", BOOST_24H)));
        on("GET", "/landlord/boost/price/7d", c -> response(map("rentBoostPrice", BOOST_7D)));
        on("POST", "/landlord/boost/buy", c -> {
            long duration = (long) c.number("durationMillis");
            return boost(c.player, duration, duration <= DAY ? BOOST_24H : BOOST_7D);
        });
        on("POST", "/landlord/boost/buy/24h", c -> boost(c.player, DAY, BOOST_24H));
        on("POST", "/landlord/boost/buy/7d", c -> boost(c.player, 7 * DAY, BOOST_7D));
        on("GET", "/landlord/video-ads/status", c -> {
            long wait = c.player.lastVideo + VIDEO_WAIT_MILLIS - System.currentTimeMillis();
            if (c.player.videoAdsLeft <= 0 && wait <= 0) {
                c.player.videoAdsLeft = Player.DAILY_VIDEOS;
            }
            return response(map("videoAdsLeft", c.player.videoAdsLeft,
                    "timeLeft", c.player.videoAdsLeft > 0 ? 0 : (wait + 999) / 1000, "videoAdsNextPrize", 10));
        });
        // A venue's video finishes its paperwork; only the watch-videos screen's videos are counted and paid.
        routes.add(new Route("POST", "/appodeal/reward/(\\d+)", false, c -> {
            Player player = player(c.string("playerId"));
            if (!c.string("venueId").isEmpty()) {
                player.paperwork.remove(c.string("venueId"));
                return map();
            }
            player.coins += Long.parseLong(c.group(1));
            player.videoAdsLeft--;
            player.lastVideo = System.currentTimeMillis();
            return map();
        }));
        on("GET", "/landlord/activities/since/(\\d+)", c -> response(activitiesSince(c.player, Long.parseLong(c.group(1)), null)));
        on("GET", "/landlord/activities/since/(\\d+)/filter/([^/]+)", c -> {
            List<Object> list = activitiesSince(c.player, Long.parseLong(c.group(1)), c.group(2));
            return list.isEmpty() ? map() : list.get(0);
        });

        // Bank
        routes.add(new Route("POST", "/config/landlord/tracking/adhoc/android/bank/consumption", false, c -> map()));
        on("GET", "/landlord/bank/prices", c -> {
            List<Object> prices = new ArrayList<>();
            for (Object[] bundle : BUNDLES) {
                prices.add(map("bundleName", "landlord." + bundle[0], "reward", bundle[1], "price", bundle[2],
                        "categoryMarker", 2, "categoryTitle", "Coins"));
            }
            return response(map("prices", prices));
        });
        on("GET", "/landlord/refill", c -> response(refills(c.player)));
        on("GET", "/landlord/refill/(\\d+)", c -> {
            for (Map<String, Object> refill : refills(c.player)) {
                if (refill.get("refillType").equals(Long.parseLong(c.group(1)))) {
                    pay(c.player, (Long) refill.get("coinPrice"));
                    c.player.cash += (Long) refill.get("amount");
                    return map();
                }
            }
            throw error("PRODUCT_NOT_FOUND", "No such refill");
        });
        on("POST", "/landlord/buy-android", c -> {
            for (Object[] bundle : BUNDLES) {
                if (("com.torrifen.tycoon." + bundle[0]).equals(c.string("sku"))) {
                    if (!c.player.receipts.add(c.string("receipt"))) {
                        throw error("PAYMENT_ALREADY_PROCESSED", "This purchase was already credited");
                    }
                    c.player.coins += (Long) bundle[1];
                    return map();
                }
            }
            throw error("PRODUCT_NOT_FOUND", "No product " + c.string("sku"));
        });

        // Venues
        on("POST", "/landlord/assets/nearby", c -> nearby(c.player, c.number("lat"), c.number("lon"), c.string("query")));
        on("GET", "/landlord/assets/([^/]+)/valuation", c -> {
            Venue venue = venueOrError(c.group(1));
            return response(map("moneyPriceForWhole", venue.valuation, "coinsPriceForWhole", venue.valuation / 1000,
                    "sharesAvailable", available(venue)));
        });
        on("GET", "/landlord/assets/([^/]+)/buy/(\\d+)", c -> buy(c.player, venueOrError(c.group(1)), Long.parseLong(c.group(2))));
        on("GET", "/landlord/assets/([^/]+)/complete", c -> {
            Venue venue = venueOrError(c.group(1));
            if (!c.player.underConstruction(venue.id)) {
                throw error("ASSET_ERROR", "No paperwork is pending for " + venue.name);
            }
            pay(c.player, COMPLETE_COST);
            c.player.paperwork.remove(venue.id);
            return response(map());
        });
        on("GET", "/landlord/assets/([^/]+)/owners", c -> {
            Venue venue = venueOrError(c.group(1));
            List<Object> owners = new ArrayList<>();
            for (Player player : players.values()) {
                if (owned(player, venue.id) > 0) {
                    owners.add(map("playerId", player.id, "name", player.name(), "photo", player.photo,
                            "shares", owned(player, venue.id)));
                }
            }
            return response(map("owners", owners));
        });
        on("GET", "/landlord/assets/([^/]+)/upgrades", c -> {
            Venue venue = venueOrError(c.group(1));
            List<Object> available = new ArrayList<>();
            for (Object[] upgrade : UPGRADES) {
                if (!bought(c.player, venue.id).contains(upgrade[0])) {
                    available.add(map("upgradeId", upgrade[0], "price", upgrade[3]));
                }
            }
            return response(map("available", available));
        });
        on("GET", "/landlord/assets/([^/]+)/upgrades/([^/]+)/buy", c -> {
            Venue venue = venueOrError(c.group(1));
            Object[] upgrade = upgrade(c.group(2));
            if (owned(c.player, venue.id) == 0 || bought(c.player, venue.id).contains(upgrade[0])) {
                throw error("ASSET_ERROR", upgrade[1] + " can't go to " + venue.name);
            }
            pay(c.player, (Long) upgrade[3]);
            bought(c.player, venue.id).add((String) upgrade[0]);
            return response(map("upgradeId", upgrade[0], "price", upgrade[3]));
        });
        on("GET", "/landlord/assets/([^/]+)/sell/(\\d+)", c -> sell(c.player, venueOrError(c.group(1)), Long.parseLong(c.group(2))));
        on("POST", "/landlord/estateagent/offer", c -> offer(c.player, c));
        on("GET", "/landlord/estateagent/offers", c -> response(c.player.offers));
        on("POST", "/landlord/estateagent/(accept|reject)", c -> {
            Map<String, Object> offer = findOffer(c.player, c.string("offerId"));
            if ("accept".equals(c.group(1))) {
                Player buyer = playerOrError((String) offer.get("buyerId"));
                transfer(c.player, buyer, (String) offer.get("assetId"), (Long) offer.get("shares"), (Long) offer.get("amount"));
            }
            c.player.offers.remove(offer);
            return map();
        });

        // Marketplace
        on("GET", "/landlord/marketplace", c -> {
            List<Object> items = new ArrayList<>();
            for (Auction auction : auctions) {
                if (!auction.settled) {
                    Venue venue = venues.get(auction.venueId);
                    items.add(map("hasMadeBid", auction.bidders.contains(c.player.id),
                            "auctionEndsIn", (auction.endDate - System.currentTimeMillis()) / 1000,
                            "numBids", auction.bidders.size(), "sharesForSale", auction.shares,
                            "highestBid", auction.highestBid, "isHighestBidder", c.player.id.equals(auction.bidder),
                            "valuation", venue.valuation, "venue", venueJson(venue),
                            "auction", map("id", auction.id, "endDate", auction.endDate)));
                }
            }
            return response(items);
        });
        on("GET", "/landlord/marketplace/ask/([^/]+)/(\\d+)", c -> ask(c.player, venueOrError(c.group(1)), Long.parseLong(c.group(2))));
        on("GET", "/landlord/marketplace/bid/([^/]+)/(\\d+)/(\\d+)", c -> bid(c.player, c.group(1), Long.parseLong(c.group(2)), Long.parseLong(c.group(3))));

        // Portfolio
        on("GET", "/landlord/players/([^/]+)/portfolio", c -> response(map("properties", properties(resolve(c)))));
        on("GET", "/landlord/players/([^/]+)/portfolio/count", c -> {
            Player player = resolve(c);
            return response(map("propertiesOwned", player.shares.size(), "maxProperties", assetsLimit(player),
                    "paperworksPending", pendingPaperwork(player), "maxPaperwork", paperworkLimit(player)));
        });

        // Leaderboard
        on("GET", "/landlord/competitors/add/([^/]+)", c -> {
            Player friend = playerOrError(c.group(1));
            c.player.friends.add(friend.id);
            return details(friend);
        });
        on("GET", "/landlord/competitors/remove/([^/]+)", c -> {
            c.player.friends.remove(c.group(1));
            return map();
        });
        on("POST", "/landlord/competitors/search", c -> {
            List<Object> found = new ArrayList<>();
            for (Player player : players.values()) {
                if (player != c.player && player.name().toLowerCase(Locale.ROOT).contains(c.string("query").toLowerCase(Locale.ROOT))) {
                    found.add(details(player));
                }
            }
            return response(found);
        });
        on("GET", "/landlord/competitors/([^/]+)", c -> response(map("ranking", ranking(c.player, c.group(1)))));

        // Configuration and catalogues
        routes.add(new Route("GET", "/landlord/info/categories", false, c -> {
            List<Object> categories = new ArrayList<>();
            for (String[] category : CATEGORIES) {
                categories.add(categoryJson(category[0]));
            }
            return response(categories);
        }));
        routes.add(new Route("GET", "/config/landlord/android/navigation.json", false, c -> response(map("socialSharing",
                map("reward", 50, "url", "https://assets.studio.example/landlord/invite/%s",
                        "textDefault", "Build your property empire with me and get %s coins: %s",
                        "subjectDefault", "Join me in Tycoon")))));
        routes.add(new Route("GET", "/landlord/marketplace/tax", false, c -> response(map("tax", TAX))));
        routes.add(new Route("GET", "/lambda/examplestudio/arango/key-value/promoconfig/landlord", false, c -> map(
                "imageUrl", "https://assets.studio.example/landlord/promo/spring.png",
                "startDate", rfc3339(System.currentTimeMillis() - DAY), "endDate", rfc3339(System.currentTimeMillis() + 30 * DAY),
                "showOnce", false)));
        on("POST", "/landlord/gcm/register", c -> {
            c.player.gcmToken = c.string("token");
            return map();
        });
        routes.add(new Route("GET", "/landlord/info/upgrades", false, c -> {
            List<Object> list = new ArrayList<>();
            for (Object[] upgrade : UPGRADES) {
                list.add(map("id", upgrade[0], "name", upgrade[1], "bonus", upgrade[2], "icon", upgrade[0] + ".png",
                        "priceFactor", 1f, "colour", "#ffb300"));
            }
            return response(list);
        }));
        on("GET", "/landlord/upgrades/([^/]+)", c -> {
            Object[] upgrade = upgrade(c.group(1));
            List<Object> list = new ArrayList<>();
            for (String venueId : c.player.shares.keySet()) {
                Venue venue = venues.get(venueId);
                if (!bought(c.player, venueId).contains(upgrade[0])) {
                    list.add(map("venueName", venue.name, "fsVenueId", venue.id, "category", venue.category, "price", upgrade[3]));
                }
            }
            return response(list);
        });
        on("GET", "/landlord/coins/gamble", c -> {
            if (!c.player.canGamble) {
                throw error("GAMBLE_NOT_ALLOWED", "No lottery draw is open");
            }
            c.player.canGamble = false;
            long amount = LOTTERY_PRIZES[(int) (Math.random() * LOTTERY_PRIZES.length)];
            c.player.coins += amount;
            return response(map("lotteryReward", map("id", UUID.randomUUID().toString(), "universe", "landlord",
                    "type", "coins", "accountId", c.player.id, "created", rfc3339(System.currentTimeMillis()), "amount", amount)));
        });
        on("GET", "/landlord/info/startup", c -> response(map()));
        // Each player's special offer runs for the first day after joining.
        on("GET", "/landlord/info/specialoffers", c -> response(map("specialOffer", map("id", "welcome-" + c.player.id,
                "playerId", c.player.id, "notification", "Welcome offer: five times the coins", "amountModifier", 5f,
                "start", c.player.joined, "expiry", c.player.joined + DAY, "expiryDate", c.player.joined + DAY))));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> response(Object payload) {
        return map("response", payload);
    }

    private static GameError error(String code, String message) {
        return new GameError(400, code, message);
    }

    private static String requireToken(Call call) {
        if (call.token == null || call.token.isEmpty()) {
            throw new GameError(401, "INVALID_TOKEN", "No sign-in token");
        }
        return call.token;
    }

    private static String rfc3339(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private Player playerOrError(String id) {
        Player player = players.get(id);
        if (player == null) {
            throw new GameError(404, "NONEXISTENT_PLAYER", "No player " + id);
        }
        return player;
    }

    private Player resolve(Call call) {
        return "self".equals(call.group(1)) ? call.player : playerOrError(call.group(1));
    }

    private Venue venueOrError(String id) {
        Venue venue = venues.get(id);
        if (venue == null) {
            throw new GameError(404, "ASSET_ERROR", "No venue " + id);
        }
        return venue;
    }

    private static Object[] upgrade(String id) {
        for (Object[] upgrade : UPGRADES) {
            if (upgrade[0].equals(id)) {
                return upgrade;
            }
        }
        throw new GameError(404, "ASSET_ERROR", "No upgrade " + id);
    }

    private static Set<String> bought(Player player, String venueId) {
        Set<String> bought = player.upgrades.get(venueId);
        if (bought == null) {
            bought = new HashSet<>();
            player.upgrades.put(venueId, bought);
        }
        return bought;
    }

    private static long owned(Player player, String venueId) {
        Long shares = player.shares.get(venueId);
        return shares == null ? 0 : shares;
    }

    private long available(Venue venue) {
        long available = TOTAL_SHARES;
        for (Player player : players.values()) {
            available -= owned(player, venue.id);
        }
        return available;
    }

    private static void pay(Player player, long coins) {
        if (player.coins < coins) {
            throw error("NOT_ENOUGH_COINS", "You need " + coins + " coins");
        }
        player.coins -= coins;
    }

    private static void activity(Player player, String kind, String message, Player other) {
        player.activities.add(map("id", UUID.randomUUID().toString(), "playerId", other.id, "name", other.name(),
                "photo", other.photo, "kind", kind, "message", message, "observed", System.currentTimeMillis()));
    }

    private static List<Object> activitiesSince(Player player, long since, String kind) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> activity : player.activities) {
            if ((Long) activity.get("observed") > since && (kind == null || kind.equals(activity.get("kind")))) {
                list.add(activity);
            }
        }
        return list;
    }

    private static long assetsLimit(Player player) {
        return 10 + 10 * player.skill("tycoon");
    }

    private static long paperworkLimit(Player player) {
        return 1 + player.skill("lawyer");
    }

    private static long pendingPaperwork(Player player) {
        long pending = 0;
        for (String venueId : player.paperwork.keySet()) {
            pending += player.underConstruction(venueId) ? 1 : 0;
        }
        return pending;
    }

    private static long skillCost(Player player, String skill) {
        long base = "tycoon".equals(skill) || "explorer".equals(skill) ? 500 : 50;
        return base * (player.skill(skill) + 1);
    }

    private long assets(Player player) {
        long assets = 0;
        for (Map.Entry<String, Long> entry : player.shares.entrySet()) {
            assets += venues.get(entry.getKey()).valuation * entry.getValue() / TOTAL_SHARES;
        }
        return assets;
    }

    /** Daily rent: each venue's, half again while a boost runs. */
    private long rent(Player player) {
        long rent = 0;
        for (Map.Entry<String, Long> entry : player.shares.entrySet()) {
            rent += rent(player, venues.get(entry.getKey()), entry.getValue());
        }
        return player.boostUntil > System.currentTimeMillis() ? rent * 3 / 2 : rent;
    }

    /** A venue's daily rent: 1% of the shares' value, raised by each bought upgrade's bonus (%). */
    private static long rent(Player player, Venue venue, long shares) {
        long bonus = 100;
        for (String id : bought(player, venue.id)) {
            bonus += (Long) upgrade(id)[2];
        }
        return venue.valuation * shares * bonus / TOTAL_SHARES / 10000;
    }

    private static int level(long assets) {
        return (int) Math.min(50, 1 + assets / 100000);
    }

    private static Map<String, Object> details(Player player) {
        Map<String, Object> details = map("id", player.id, "firstName", player.firstName, "lastName", player.lastName, "photo", player.photo,
                "referralCode", player.id.toUpperCase(Locale.ROOT), "assetsLimit", assetsLimit(player),
                "skills", player.skills, "joined", player.joined, "currency", "USD", "lang", "en",
                "canGamble", player.canGamble);
        if (player.boostUntil > System.currentTimeMillis()) {
            details.put("rentBoostExpiry", player.boostUntil);
        }
        return details;
    }

    private Map<String, Object> playerInfo(Player player) {
        long assets = assets(player);
        int level = level(assets);
        long rent = rent(player);
        // Each level reached for the first time credits its bonus once.
        for (; player.levelReached < level; player.levelReached++) {
            player.coins += 10L * (player.levelReached + 1);
        }
        Map<String, Object> costs = new LinkedHashMap<>();
        for (String skill : player.skills.keySet()) {
            costs.put(skill, skillCost(player, skill));
        }
        return map("details", details(player),
                "statement", map("coins", player.coins, "cash", player.cash, "assets", assets, "net", player.cash + assets,
                        "recentRent", rent, "recentCost", rent / 5, "recentRent7d", 7 * rent, "recentCost7d", 7 * rent / 5),
                "level", map("currentLevel", level, "moneyLimit", 50000L * level, "nextThreshold", 100000L * level,
                        "levelBonus", 10L * level),
                "skillUpgradeCosts", costs, "venuesUnderConstruction", map(),
                "rentBoostPrice24h", BOOST_24H, "rentBoostPrice7d", BOOST_7D);
    }

    private Object dailyReward(Player player) {
        long today = System.currentTimeMillis() / DAY;
        if (player.rewardClaimed == today) {
            return map();
        }
        player.rewardDay = player.rewardClaimed == today - 1 ? player.rewardDay % DAILY_REWARDS.length + 1 : 1;
        player.rewardClaimed = today;
        // From the day after joining, the day's reward also opens a lottery draw.
        if (player.joined < today * DAY) {
            player.canGamble = true;
        }
        int amount = DAILY_REWARDS[player.rewardDay - 1];
        player.coins += amount;
        List<Object> rewards = new ArrayList<>();
        List<Boolean> week = new ArrayList<>();
        for (int i = 0; i < DAILY_REWARDS.length; i++) {
            rewards.add(map("amount", DAILY_REWARDS[i]));
            week.add(i < player.rewardDay);
        }
        return map("dailyReward", map("id", UUID.randomUUID().toString(), "universe", "landlord", "type", "coins",
                "accountId", player.id, "created", rfc3339(System.currentTimeMillis()), "amount", amount,
                "day", player.rewardDay, "week", week, "rewards", rewards));
    }

    private static Object boost(Player player, long duration, long price) {
        if (player.boostUntil > System.currentTimeMillis()) {
            throw error("RENT_BOOST_ACTIVE", "A rent boost is already running");
        }
        pay(player, price);
        player.boostUntil = System.currentTimeMillis() + duration;
        return response(map());
    }

    private List<Map<String, Object>> refills(Player player) {
        long moneyLimit = 50000L * level(assets(player));
        List<Map<String, Object>> refills = new ArrayList<>();
        for (long type : new long[]{25, 50, 100}) {
            // Only a refill that fits under the storage limit is offered; none makes the storage full.
            if (player.cash + moneyLimit * type / 100 <= moneyLimit) {
                refills.add(map("refillType", type, "amount", moneyLimit * type / 100, "coinPrice", type * 2 / 5));
            }
        }
        return refills;
    }

    private static Map<String, Object> categoryJson(String id) {
        for (String[] category : CATEGORIES) {
            if (category[0].equals(id)) {
                return map("id", id, "colour", category[1],
                        "icon", map("fullUrl", "https://assets.studio.example/landlord/categories/" + id + ".png"));
            }
        }
        return map("id", id);
    }

    private static Map<String, Object> venueJson(Venue venue) {
        return map("id", venue.id, "name", venue.name,
                "address", map("street", venue.street, "display", venue.street),
                "category", categoryJson(venue.category), "geoLocation", map("lat", venue.lat, "lon", venue.lon));
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private Object nearby(final Player player, final double lat, final double lon, String query) {
        List<Venue> found = new ArrayList<>();
        for (Venue venue : venues.values()) {
            if (distanceKm(lat, lon, venue.lat, venue.lon) <= NEARBY_KM
                    && venue.name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                found.add(venue);
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(distanceKm(lat, lon, a.lat, a.lon), distanceKm(lat, lon, b.lat, b.lon)));
        List<Object> items = new ArrayList<>();
        for (Venue venue : found) {
            items.add(map("venue", venueJson(venue), "sharesOwned", owned(player, venue.id)));
        }
        return response(items);
    }

    private Object buy(Player player, Venue venue, long shares) {
        long owned = owned(player, venue.id);
        if (shares <= 0 || shares > available(venue)) {
            throw error("ASSET_ERROR", "Only " + available(venue) + " shares of " + venue.name + " are for sale");
        }
        if (player.underConstruction(venue.id)) {
            throw error("PROPERTY_UC", "The paperwork for " + venue.name + " is still pending");
        }
        if (owned == 0 && player.shares.size() >= assetsLimit(player)) {
            throw error("PORTFOLIO_LIMIT", "Your portfolio is full");
        }
        if (pendingPaperwork(player) >= paperworkLimit(player)) {
            throw error("UC_LIMIT", "Your lawyers are busy with other paperwork");
        }
        long price = venue.valuation * shares / TOTAL_SHARES;
        if (price > player.cash) {
            throw error("NOT_ENOUGH_CASH", "You need " + price + " cash");
        }
        player.cash -= price;
        player.shares.put(venue.id, owned + shares);
        player.paperwork.put(venue.id, System.currentTimeMillis() + PAPERWORK_MILLIS);
        activity(player, "buy", "You bought " + shares + " shares of " + venue.name, player);
        return response(map("venueId", venue.id, "price", price, "timeLeft", PAPERWORK_MILLIS));
    }

    private Object sell(Player player, Venue venue, long shares) {
        long owned = owned(player, venue.id);
        if (shares <= 0 || shares > owned) {
            throw error("ASSET_ERROR", "You own only " + owned + " shares of " + venue.name);
        }
        long amount = (long) (venue.valuation * shares / TOTAL_SHARES * (1 - TAX));
        changeShares(player, venue.id, -shares);
        player.cash += amount;
        activity(player, "sell", "You sold " + shares + " shares of " + venue.name, player);
        return response(map("shares", shares, "amount", amount));
    }

    private static void changeShares(Player player, String venueId, long change) {
        long shares = owned(player, venueId) + change;
        if (shares > 0) {
            player.shares.put(venueId, shares);
        } else {
            player.shares.remove(venueId);
            player.paperwork.remove(venueId);
            player.upgrades.remove(venueId);
        }
    }

    private void transfer(Player seller, Player buyer, String venueId, long shares, long amount) {
        if (owned(seller, venueId) < shares) {
            throw error("ASSET_ERROR", seller.name() + " no longer owns these shares");
        }
        if (buyer.cash < amount) {
            throw error("NOT_ENOUGH_CASH", buyer.name() + " can't pay " + amount);
        }
        changeShares(seller, venueId, -shares);
        changeShares(buyer, venueId, shares);
        seller.cash += amount;
        buyer.cash -= amount;
        String venue = venues.get(venueId).name;
        activity(seller, "sell", "You sold " + shares + " shares of " + venue + " to " + buyer.name(), buyer);
        activity(buyer, "buy", "You bought " + shares + " shares of " + venue + " from " + seller.name(), seller);
    }

    private Object offer(Player buyer, Call call) {
        Player seller = playerOrError(call.string("seller"));
        Venue venue = venueOrError(call.string("venueId"));
        long shares = Math.round(call.number("share"));
        long amount = (long) call.number("amount");
        for (Map<String, Object> offer : seller.offers) {
            if (buyer.id.equals(offer.get("buyerId")) && venue.id.equals(offer.get("assetId"))) {
                throw error("ASSET_ERROR", "You already made an offer for " + venue.name);
            }
        }
        if (seller == buyer || shares <= 0 || shares > owned(seller, venue.id)) {
            throw error("ASSET_ERROR", seller.name() + " doesn't own these shares");
        }
        if (amount > buyer.cash) {
            throw error("NOT_ENOUGH_CASH", "You need " + amount + " cash");
        }
        seller.offers.add(map("id", "o" + nextId++, "assetId", venue.id, "buyerId", buyer.id, "buyerName", buyer.name(),
                "shares", shares, "amount", amount));
        activity(seller, "offer", buyer.name() + " offers " + amount + " for " + shares + " shares of " + venue.name, buyer);
        return response(map());
    }

    private static Map<String, Object> findOffer(Player player, String id) {
        for (Map<String, Object> offer : player.offers) {
            if (offer.get("id").equals(id)) {
                return offer;
            }
        }
        throw error("ASSET_ERROR", "No offer " + id);
    }

    private Auction openAuction(Player seller, String venueId) {
        for (Auction auction : auctions) {
            if (!auction.settled && auction.seller.equals(seller.id) && auction.venueId.equals(venueId)) {
                return auction;
            }
        }
        return null;
    }

    private Object ask(Player player, Venue venue, long shares) {
        if (shares <= 0 || shares > owned(player, venue.id)) {
            throw error("ASSET_ERROR", "You own only " + owned(player, venue.id) + " shares of " + venue.name);
        }
        if (openAuction(player, venue.id) != null) {
            throw error("AUCTION_EXCEPTION", venue.name + " is already on the marketplace");
        }
        Auction auction = new Auction();
        auction.id = nextId++;
        auction.venueId = venue.id;
        auction.seller = player.id;
        auction.shares = shares;
        auction.reservePrice = venue.valuation * shares / TOTAL_SHARES / 2;
        auction.endDate = auction.created + DAY;
        auctions.add(auction);
        return response(map("createdDate", auction.created, "fsVenueId", venue.id, "endDate", auction.endDate,
                "endsInMs", DAY, "sellerPlayerId", player.id, "id", String.valueOf(auction.id), "shares", shares,
                "reservePrice", auction.reservePrice));
    }

    private Object bid(Player player, String venueId, long auctionId, long amount) {
        for (Auction auction : auctions) {
            if (auction.id == auctionId && auction.venueId.equals(venueId) && !auction.settled) {
                if (auction.seller.equals(player.id)) {
                    throw error("AUCTION_EXCEPTION", "You can't bid on your own auction");
                }
                if (amount <= auction.highestBid || amount < auction.reservePrice) {
                    throw error("AUCTION_EXCEPTION", "Bid more than " + Math.max(auction.highestBid, auction.reservePrice - 1));
                }
                if (amount > player.cash) {
                    throw error("NOT_ENOUGH_CASH", "You need " + amount + " cash");
                }
                Player outbid = auction.bidder == null ? null : players.get(auction.bidder);
                if (outbid != null) {
                    outbid.cash += auction.highestBid;
                }
                player.cash -= amount;
                auction.highestBid = amount;
                auction.bidder = player.id;
                auction.bidders.add(player.id);
                return map();
            }
        }
        throw error("AUCTION_EXCEPTION", "This auction has ended");
    }

    /**
     * Hands ended auctions' shares to their highest bidders, when both sides still can; the cash
     * that the highest bid holds goes back to its bidder first.
     */
    private void settleAuctions() {
        for (Iterator<Auction> it = auctions.iterator(); it.hasNext(); ) {
            Auction auction = it.next();
            if (auction.endDate > System.currentTimeMillis()) {
                continue;
            }
            auction.settled = true;
            it.remove();
            Player seller = players.get(auction.seller);
            Player buyer = auction.bidder == null ? null : players.get(auction.bidder);
            if (buyer != null) {
                buyer.cash += auction.highestBid;
            }
            if (buyer != null && owned(seller, auction.venueId) >= auction.shares && buyer.cash >= auction.highestBid) {
                transfer(seller, buyer, auction.venueId, auction.shares, auction.highestBid);
            }
        }
    }

    private List<Object> properties(Player player) {
        List<Object> properties = new ArrayList<>();
        for (Map.Entry<String, Long> entry : player.shares.entrySet()) {
            Venue venue = venues.get(entry.getKey());
            Auction auction = openAuction(player, venue.id);
            Long paperworkEnd = player.paperwork.get(venue.id);
            long rent = rent(player, venue, entry.getValue());
            properties.add(map("venue", venueJson(venue), "asset", map("id", venue.id),
                    "details", map("underConstruction", player.underConstruction(venue.id),
                            "constructionEnds", paperworkEnd == null ? 0 : paperworkEnd,
                            "marketplace", auction == null ? map("onMarketplace", false) : map("onMarketplace", true,
                                    "shares", auction.shares, "highestBid", auction.highestBid,
                                    "numBids", auction.bidders.size(), "auctionEnds", auction.endDate)),
                    "shares", entry.getValue(), "valuation", venue.valuation, "rent", rent, "costs", rent / 5,
                    "totalEarnings", rent * ((System.currentTimeMillis() - player.joined) / DAY),
                    "upgrades", new ArrayList<>(bought(player, venue.id))));
        }
        return properties;
    }

    private List<Object> ranking(Player self, String board) {
        List<Player> contestants = new ArrayList<>();
        for (Player player : players.values()) {
            if (!"friends".equals(board) || player == self || self.friends.contains(player.id)) {
                contestants.add(player);
            }
        }
        final Map<Player, Long> net = new HashMap<>();
        for (Player player : contestants) {
            net.put(player, player.cash + assets(player));
        }
        Collections.sort(contestants, (a, b) -> Long.compare(net.get(b), net.get(a)));
        List<Object> ranking = new ArrayList<>();
        for (int i = 0; i < contestants.size(); i++) {
            Player player = contestants.get(i);
            ranking.add(map("contestant", map("name", player.name(), "playerId", player.id, "photo", player.photo,
                    "balance", map("net", net.get(player))), "rank", i + 1, "leagueRank", i + 1));
        }
        return ranking;
    }
}
