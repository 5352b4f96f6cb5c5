package modules;

/** Marks the bindings of the network, storage and analytics services; it holds no state. */
public final class DataModule {
}
