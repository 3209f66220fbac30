package standin;

/** The rates endpoints. */
final class Rates {

    private Rates() {
    }

    static void register(Server server) {
    }
}
