package unnamed;

final class SharedStateHolder$1 extends OrderStatusObserver {
    final  SharedStateHolder holder;

    @Override
    public final void onSuccess(Object o)
    {
        // Config is loaded before it is updated; errors are ignored and neither step runs.
        AppConfigUtil.loadConfig();
        AppConfigUtil.updateConfig();
    }

    SharedStateHolder$1(SharedStateHolder p1)
    {
        super();
        holder=p1;
    }

    @Override
    public final void onError(Throwable throwable)
    {
    }
}
