package app.cache.pool;

public abstract class PoolableBase {
    public static class PoolableState extends PoolableBase {

        public volatile boolean released;

        @Override
        public void release() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    private PoolableBase() {
    }

    // Throws if the object has already been released.
    public abstract void release();
}
