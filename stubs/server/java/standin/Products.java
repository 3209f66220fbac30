package standin;

/** The products endpoints. */
final class Products {

    private Products() {
    }

    static void register(Server server) {
    }
}
