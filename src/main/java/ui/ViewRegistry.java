package ui;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import results.ResultSource;

// Views by tag; guard keeps registration on the thread that made the registry.
public class ViewRegistry {
    public final ResultSource guard = new ResultSource();
    public final SparseArray<Object> views = new SparseArray<>();
    public final SparseBooleanArray flags = new SparseBooleanArray();
}
