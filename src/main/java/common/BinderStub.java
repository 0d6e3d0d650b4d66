package common;

public final class BinderStub {
    public static final int version = 2;
}
