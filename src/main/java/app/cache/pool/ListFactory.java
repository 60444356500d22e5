package app.cache.pool;

import java.util.ArrayList;

public class ListFactory implements FactoryPools.Pool {
    @Override
    public Object create() {
        return new ArrayList();
    }
}
