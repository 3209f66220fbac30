package standin;

/** The agro endpoints. */
final class Agro {

    private Agro() {
    }

    static void register(Server server) {
    }
}
