package unnamed;

import annotations.NotNull;

public interface Acceptor {

    FlagUtil getModel();

    /**
     * Bu nesneyi verilen baglamin visit metoduna iletir.
     * @param appContext Bulunulan arayuz.
     */
    default void accept(@NotNull AppContext appContext) {
        appContext.visit(this);
    }

}
