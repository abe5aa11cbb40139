package com.jallevia.launcher;

/** A view that takes items dropped on it: the workspace, a folder. */
public interface DropTarget {

    /** The item being dragged and where the finger is, in drag layer coordinates. */
    class DragObject {
        /**
         * These stay -1 until the drag reports a position.
         */
        public int x = -1;
        public int y = -1;
        /** The item that is dragged (an ItemInfo). */
        public Object dragInfo;
        /** The view the drag started from. */
        public android.view.View dragView;
        public boolean dragComplete;
        public boolean cancelled;
    }

    boolean acceptDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);

    void onDrop(DragObject d);

    /** Sets {@code outRect} to this target's bounds in drag layer coordinates. */
    void getHitRectRelativeToDragLayer(android.graphics.Rect outRect);
}
