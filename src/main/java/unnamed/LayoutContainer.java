/*
 * Holds padding, the measured size and an optimisation flag for a widget group, and measures its
 * children through a measurer taken from the parent ConstraintContainer. measureChild measures one
 * child with the given behaviours and dimensions. applyMeasures measures every eligible child from
 * its current size. Both reuse a single Measure object as the request and then copy its results
 * onto the child. resolveHorizontalPadding maps baseline and end padding onto left and right once
 * the layout direction is known.
 */
package unnamed;

import java.util.HashSet;

/**
 * Basic container class to encapsulate layout information.
 */
public abstract class LayoutContainer extends WidgetGroup {

  private int leftPadding  = 0;
  private int topPadding = 0;
  private int rightPadding = 0;
  private int bottomPadding = 0;
  private int baselinePadding = 0;
  private int endPadding = 0;
  /**
   * Horizontal padding after direction is applied; only the setters below and
   * resolveHorizontalPadding write these values.
   */
  private int resolvedLeft = 0;
  private int resolvedRight = 0;

  private boolean optimizationEnabled = false;

  private int measuredWidth = 0;
  private int measuredHeight = 0;

  /**
   * A single request/result object shared by every measurement; its fields are overwritten on each
   * call and read back straight after measure.
   */
  protected WidgetMeasure.Measure measureResult = new WidgetMeasure.Measure();

  /**
   * Cached by measureChild after the first lookup through the parent.
   */
  WidgetMeasure.Measurer measurer = null;

  protected void setOptimizationEnabled(boolean optimizationEnabled) {
    this.optimizationEnabled = optimizationEnabled;
  }

  public void setMeasuredSize(int width, int height) {
    measuredWidth = width;
    measuredHeight = height;
  }

  /**
   * Sets all six edge fields but leaves resolvedLeft and resolvedRight as they were.
   */
  public void setPadding(int padding) {
    rightPadding = padding;
    leftPadding = padding;
    bottomPadding = padding;
    topPadding = padding;
    baselinePadding = padding;
    endPadding = padding;
  }

  public void setTopPadding(int padding) {
    this.topPadding = padding;
  }

  public void setEndPadding(int padding) {
    this.endPadding = padding;
  }

  public void setRightPadding(int padding) {
    this.rightPadding = padding;
    this.resolvedLeft = padding;
  }

  public void setBottomPadding(int padding) {
    this.bottomPadding = padding;
    this.resolvedRight = padding;
  }

  public void setBaselinePadding(int padding) {
    this.baselinePadding = padding;
    this.resolvedLeft = padding;
    this.resolvedRight = padding;
  }

  public void setLeftPadding(int padding) {
    this.leftPadding = padding;
  }

  @Override
  public void onSolve(ConstraintContainer container) {
    // Invalidates every child once the container's solve is done.
    invalidateChildren();
  }

  public void resolveHorizontalPadding(boolean isRtl) {
    // Only acts when baseline or end padding is positive, otherwise the earlier resolved values
    // stay. For example, baseline 4 and end 8 give left 4 and right 8, or left 8 and right 4 for
    // right-to-left.
    if (this.baselinePadding > 0 || this.endPadding > 0) {
      if (isRtl) {
        this.resolvedLeft = this.endPadding;
        this.resolvedRight = this.baselinePadding;
      } else {
        this.resolvedLeft = this.baselinePadding;
        this.resolvedRight = this.endPadding;
      }
    }
  }

  public void invalidateChildren() {
    // Walks only the first childCount slots and skips empty ones.
    for (int i = 0; i < childCount; i++) {
      ConstraintWidget widget = children[i];
      if (widget != null) {
        widget.invalidate(true);
      }
    }
  }

  /**
   * Returns on the first child found in the set; with no children the result is false.
   */
  public boolean containsAnyChild(HashSet<ConstraintWidget> fullyResolvedWidgets) {
    for (int i = 0; i < childCount; i++) {
      if (fullyResolvedWidgets.contains(children[i])) {
        return true;
      }
    }
    return false;
  }

  public abstract void setBounds(int left, int top, int right, int bottom);

  public int getMeasuredHeight() {
    return measuredHeight;
  }

  public int getMeasuredWidth() {
    return measuredWidth;
  }

  public int getTopPadding() {
    return topPadding;
  }

  public int getResolvedLeft() {
    return resolvedLeft;
  }

  public int getResolvedRight() {
    return resolvedRight;
  }

  public int getLeftPadding() {
    return leftPadding;
  }

  protected void measureChild(ConstraintWidget widget,
                              ConstraintWidget.DimensionBehaviour horizontalBehavior, int horizontalDimension,
                              ConstraintWidget.DimensionBehaviour verticalBehavior,
                              int verticalDimension) {

    // Looks up the parent's measurer once and keeps it in the field so that later calls skip the
    // lookup.
    while (measurer == null) {
      ConstraintWidget parent = getParent();
      if (parent == null) {
        break;
      }
      measurer = ((ConstraintContainer) getParent()).getMeasurer();
    }
    measureResult.horizontalBehavior = horizontalBehavior;
    measureResult.verticalBehavior = verticalBehavior;
    measureResult.horizontalDimension = horizontalDimension;
    measureResult.verticalDimension = verticalDimension;
    // The measurer writes the measured size and baseline back into measureResult, and these are
    // then copied onto the child.
    measurer.measure(widget, measureResult);
    widget.setWidth(measureResult.measuredWidth);
    widget.setHeight(measureResult.measuredHeight);
    widget.setBaselineDistance(measureResult.baseline);
    widget.setHasBaseline(measureResult.hasBaseline);
  }

  /**
   * Returns false when there is no parent measurer and nothing was measured. Unlike measureChild,
   * it looks the measurer up on every call instead of caching it.
   */
  protected boolean applyMeasures() {
    WidgetMeasure.Measurer measurer;
    ConstraintWidget parent = this.parent;
    if (parent != null) {
      measurer = ((ConstraintContainer) parent).getMeasurer();
    } else {
      measurer = null;
    }
    if (measurer == null) {
      return false;
    }
    for (int i = 0; i < childCount; ++i) {
      ConstraintWidget widget = children[i];
      if (widget == null || widget instanceof Guideline) {
        continue;
      }
      // 0: horizontal, 1: vertical
      ConstraintWidget.DimensionBehaviour horizontalBehavior = widget.getDimensionBehaviour(0);
      ConstraintWidget.DimensionBehaviour verticalBehavior = widget.getDimensionBehaviour(1);
      // A child that is MATCH_CONSTRAINT on both axes, with neither default set to 1, is left
      // unmeasured here.
      if (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.matchConstraintDefaultWidth != 1
          && verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.matchConstraintDefaultHeight != 1) {
        continue;
      }
      // Any remaining MATCH_CONSTRAINT axis is measured as WRAP_CONTENT, with the child's current
      // width or height passed as the dimension.
      if (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
        horizontalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
      }
      if (verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
        verticalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
      }
      measureResult.horizontalBehavior = horizontalBehavior;
      measureResult.verticalBehavior = verticalBehavior;
      measureResult.horizontalDimension = widget.getWidth();
      measureResult.verticalDimension = widget.getHeight();
      measurer.measure(widget, measureResult);
      widget.setWidth(measureResult.measuredWidth);
      widget.setHeight(measureResult.measuredHeight);
      widget.setBaselineDistance(measureResult.baseline);
      widget.setHasBaseline(measureResult.hasBaseline);
    }
    return true;
  }

  public boolean isOptimizationEnabled() {
    return optimizationEnabled;
  }
}
