/*
 * Turns chains of linked widgets of a measurement into constraints of a ConstraintSolver along one
 * orientation. Each chain head is walked once to record its first and last non-gone widgets, its
 * match-constraint widgets and their summed weights; visibleD then marks the head so later calls
 * reuse those fields. When anchors is null or holds the chain's first widget, the code adds begin
 * constraints for each widget, container bounds, weighted size ratios between match-constraint
 * widgets, and centering constraints chosen by the chain style (0 spread, 1 spread inside, 2
 * packed) read from the head's bottom widget.
 */
package unnamed;

// Moved unchanged out of SharedUtils: a copy of a layout library's chain solver that nothing calls; it stays out of the build.
class SharedUtilsChainSolver {
    /**
     * Orientation picks the chain array and the anchor slots; anchors limits which chains get
     * constraints, and null means every chain of that orientation does.
     */
    public static void applyChainToSolver(Measurement measurement, ConstraintSolver linearSystem, ArrayList anchors, int orientation) {
        int anchorOffset;
        RenderNode[] temp;
        int count;
        // Orientation 0 uses anchor slots 0 (begin) and 1 (end); any other value uses 2 and 3, so
        // a vertical widget's end anchor is anchors[anchorOffset + 1] = anchors[3].
        if (orientation == 0) {
            count = measurement.horizontalChainCount;
            temp = measurement.horizontalChains;
            anchorOffset = 0;
        } else {
            count = measurement.verticalChainCount;
            temp = measurement.verticalChains;
            anchorOffset = 2;
        }

        for (int i = 0; i < count; ++i) {
            RenderNode chainHead = temp[i];
            // A head with visibleD already set skips the walk and reuses left, top, right, bottom,
            // order, depth, weight and children from the earlier walk.
            boolean alreadySetUp = chainHead.visibleD;
            ConstraintWidget first = chainHead.parent;
            Anchor[] firstAnchors = first.anchors;
            SolverVariable lastTargetVariable = null;

            // we skip chain setup if it was done already
            if (!alreadySetUp) {
                // The walk indexes by the head's gravity rather than by orientation; offset is
                // that gravity's begin anchor slot, e.g. gravity 1 gives slots 2 and 3.
                int gravity = chainHead.gravity;
                int offset = gravity * 2;
                ConstraintWidget next = first;
                ConstraintWidget previous = next;
                boolean setup = false;
                // The walk follows each widget's end anchor to its target's owner, keeps that
                // owner only if its begin anchor points back, and stops on the first link that is
                // not mutual, leaving next on the last widget of the chain.
                while (!setup) {
                    // depth counts every widget reached, gone ones included, while order counts
                    // only match-constraint widgets with mode 0, 2 or 3; the two are compared
                    // later to pick constraint strengths.
                    ++chainHead.depth;
                    ConstraintWidget[] nextChainWidget = next.nextChainWidgets;
                    Anchor[] nextChainAnchors = next.anchors;
                    // The forward links are cleared before being rebuilt so that links from an
                    // earlier walk cannot survive into this one.
                    nextChainWidget[gravity] = null;
                    next.nextMatchWidgets[gravity] = null;
                    // Widgets with visibility 8 are still linked into the chain but take no part
                    // in left, top or match-constraint tracking.
                    if (next.visibility != 8) {
                        next.getLength(gravity);
                        nextChainAnchors[offset].getMargin();
                        int endOffset = offset + 1;
                        nextChainAnchors[endOffset].getMargin();
                        nextChainAnchors[offset].getMargin();
                        nextChainAnchors[endOffset].getMargin();
                        // left ends up as the first non-gone widget, and top, overwritten at each
                        // one, as the last non-gone widget.
                        if (chainHead.left == null) {
                            chainHead.left = next;
                        }

                        chainHead.top = next;
                        int behaviour = next.dimensionBehaviours[gravity];
                        // Only behaviour 3 widgets count toward order; their positive weights are
                        // summed into the head's weight, e.g. weights 1 and 2 give 3, while
                        // negative weights add nothing.
                        if (behaviour == 3) {
                            int mode = next.matchConstraintModes[gravity];
                            if (mode == 0 || mode == 3 || mode == 2) {
                                chainHead.order++;
                                float weight = next.weights[gravity];
                                if (weight > 0.0F) {
                                    chainHead.weight += weight;
                                }

                                // Modes 0 and 3 join children; a negative weight sets visibleA,
                                // any other sets visibleB, and visibleC later holds only when both
                                // kinds occur.
                                if (next.visibility != 8 && behaviour == 3 && (mode == 0 || mode == 3)) {
                                    if (weight < 0.0F) {
                                        chainHead.visibleA = true;
                                    } else {
                                        chainHead.visibleB = true;
                                    }

                                    if (chainHead.children == null) {
                                        chainHead.children = new ArrayList<>();
                                    }

                                    chainHead.children.add(next);
                                }

                                // first and last bound the run of match-constraint widgets, which
                                // are linked in walk order through nextMatchWidgets.
                                if (chainHead.first == null) {
                                    chainHead.first = next;
                                }

                                ConstraintWidget last = chainHead.last;
                                if (last != null) {
                                    last.nextMatchWidgets[gravity] = next;
                                }

                                chainHead.last = next;
                            }

                            if (gravity == 0) {
                                if (next.horizontalMatchDefault == 0 && next.horizontalMatchMin == 0) {
                                    int max = next.horizontalMatchMax;
                                }
                            } else if (next.verticalMatchDefault == 0 && next.verticalMatchMin == 0) {
                                int max = next.verticalMatchMax;
                            }
                        }
                    }

                    // On the first pass previous equals next, so the first widget gets no incoming
                    // link; after that each widget points to its successor.
                    if (previous != next) {
                        previous.nextChainWidgets[gravity] = next;
                    }

                    Anchor endTarget = nextChainAnchors[offset + 1].target;
                    ConstraintWidget nextWidget;
                    if (endTarget != null) {
                        nextWidget = endTarget.owner;
                        Anchor backTarget = nextWidget.anchors[offset].target;
                        if (backTarget == null || backTarget.owner != next) {
                            nextWidget = null;
                        }
                    } else {
                        nextWidget = null;
                    }

                    if (nextWidget == null) {
                        nextWidget = next;
                        setup = true;
                    }

                    previous = next;
                    next = nextWidget;
                }

                if (chainHead.left != null) {
                    chainHead.left.anchors[offset].getMargin();
                }

                if (chainHead.top != null) {
                    chainHead.top.anchors[offset + 1].getMargin();
                }

                // right is the last widget walked, even if it is gone; bottom, which supplies
                // chain style and bias, is the first widget unless the gravity is 0 and fill is
                // set.
                chainHead.right = next;
                if (gravity == 0 && chainHead.fill) {
                    chainHead.bottom = next;
                } else {
                    chainHead.bottom = first;
                }

                chainHead.visibleC = chainHead.visibleB && chainHead.visibleA;
            }

            chainHead.visibleD = true;
            // beginWidget holds the chain's last widget (right), endWidget its first non-gone one
            // (left) and topWidget its last non-gone one (top).
            if (anchors == null || anchors.contains(first)) {
                ConstraintWidget beginWidget = chainHead.right;
                ConstraintWidget endWidget = chainHead.left;
                ConstraintWidget topWidget = chainHead.top;
                ConstraintWidget bottomWidget = chainHead.bottom;
                float totalWeight = chainHead.weight;
                Anchor[] containerAnchors = measurement.anchors;
                // When the container's behaviour for this orientation is 2, each widget is held
                // after the container's begin and the last widget before the container's end.
                boolean isChainSpread = measurement.dimensionBehaviours[orientation] == 2;
                boolean spreadStyle;
                boolean spreadInsideStyle;
                boolean packedStyle;
                ConstraintWidget widget;
                if (orientation == 0) {
                    int style = bottomWidget.horizontalChainStyle;
                    spreadStyle = style == 0;
                    spreadInsideStyle = style == 1;
                    packedStyle = style == 2;
                    widget = first;
                } else {
                    int style = bottomWidget.verticalChainStyle;
                    spreadStyle = style == 0;
                    spreadInsideStyle = style == 1;
                    packedStyle = style == 2;
                    widget = first;
                }

                boolean done = false;

                while (!done) {
                    Anchor[] widgetAnchors = widget.anchors;
                    int[] widgetBehaviours = widget.dimensionBehaviours;
                    Anchor begin = widgetAnchors[anchorOffset];
                    // Strength starts at 1 for packed chains and 4 otherwise; the begin margin
                    // adds the margin of its target's anchor except on the first widget, e.g. 10
                    // plus 6 gives 16.
                    int strength = packedStyle ? 1 : 4;
                    int margin = begin.getMargin();
                    boolean matchConstraints = widgetBehaviours[orientation] == 3 && widget.matchConstraintModes[orientation] == 0;
                    if (begin.target != null && widget != first) {
                        margin = begin.target.getMargin() + margin;
                    }

                    // Inside a packed chain, widgets other than the first and the first visible
                    // get strength 8 so they stay packed against their neighbours.
                    if (packedStyle && widget != first && widget != endWidget) {
                        strength = 8;
                    }

                    // A greater-than of strength 6 for the first visible widget and 8 for the
                    // others comes before the equality, so the equality can give way without
                    // letting the begin edge cross its target.
                    if (begin.target != null) {
                        if (widget == endWidget) {
                            linearSystem.addGreaterThan(begin.variable, begin.target.variable, margin, 6);
                        } else {
                            linearSystem.addGreaterThan(begin.variable, begin.target.variable, margin, 8);
                        }

                        // Match-constraint widgets in spread chains, and a packed chain's first
                        // visible widget with fixed edges, weaken the equality to 5.
                        if (matchConstraints && !packedStyle) {
                            strength = 5;
                        }

                        if (widget == endWidget && packedStyle && widget.fixedEdges[orientation]) {
                            strength = 5;
                        }

                        linearSystem.addEquality(begin.variable, begin.target.variable, margin, strength);
                    }

                    if (isChainSpread) {
                        // A visible match-constraint widget keeps its end at or after its begin,
                        // so its size cannot go negative.
                        if (widget.visibility != 8 && widgetBehaviours[orientation] == 3) {
                            linearSystem.addGreaterThan(widgetAnchors[anchorOffset + 1].variable, widgetAnchors[anchorOffset].variable, 0, 5);
                        }

                        linearSystem.addGreaterThan(widgetAnchors[anchorOffset].variable, containerAnchors[anchorOffset].variable, 0, 8);
                    }

                    // Same mutual-link test as the walk, so the constraint loop visits exactly the
                    // widgets the walk linked, gone ones included.
                    Anchor endTarget = widgetAnchors[anchorOffset + 1].target;
                    ConstraintWidget next;
                    if (endTarget != null) {
                        next = endTarget.owner;
                        Anchor backTarget = next.anchors[anchorOffset].target;
                        if (backTarget == null || backTarget.owner != widget) {
                            next = null;
                        }
                    } else {
                        next = null;
                    }

                    if (next != null) {
                        widget = next;
                    } else {
                        done = true;
                    }
                }

                // The last non-gone widget's end is kept at or before the target of the last
                // widget's end, which still holds when trailing widgets are gone.
                if (topWidget != null) {
                    int endOffset = anchorOffset + 1;
                    if (beginWidget.anchors[endOffset].target != null) {
                        Anchor end = topWidget.anchors[endOffset];
                        Anchor endTarget;
                        // The end target is read inside the condition and reached only when the
                        // earlier terms hold; packed chains instead pin the end to the container
                        // at strength 4.
                        if (topWidget.dimensionBehaviours[orientation] == 3 && topWidget.matchConstraintModes[orientation] == 0
                                && !packedStyle && (endTarget = end.target).owner == measurement) {
                            linearSystem.addEquality(end.variable, endTarget.variable, -end.getMargin(), 5);
                        } else if (packedStyle) {
                            Anchor target = end.target;
                            if (target.owner == measurement) {
                                linearSystem.addEquality(end.variable, target.variable, -end.getMargin(), 4);
                            }
                        }

                        linearSystem.addLowerThan(end.variable, beginWidget.anchors[endOffset].target.variable, -end.getMargin(), 6);
                    }
                }

                if (isChainSpread) {
                    int endOffset = anchorOffset + 1;
                    SolverVariable containerEnd = containerAnchors[endOffset].variable;
                    Anchor end = beginWidget.anchors[endOffset];
                    linearSystem.addGreaterThan(containerEnd, end.variable, end.getMargin(), 8);
                }

                // Ratios need at least two children; when visibleA is set and visibleC is not,
                // every child had a negative weight, so totalWeight becomes order, e.g. three
                // children of weight -1 give 3.
                ArrayList children = chainHead.children;
                if (children != null) {
                    int size = children.size();
                    if (size > 1) {
                        if (chainHead.visibleA && !chainHead.visibleC) {
                            totalWeight = (float) chainHead.order;
                        }

                        ConstraintWidget previousMatchConstraintsWidget = null;
                        float startWeight = 0.0F;
                        for (int i2 = 0; i2 < size; ++i2) {
                            ConstraintWidget currentWidget = (ConstraintWidget) children.get(i2);
                            Anchor[] currentAnchors = currentWidget.anchors;
                            float currentWeight = currentWidget.weights[orientation];
                            // A negative weight beside positive ones (visibleC) forces that widget
                            // to zero size at strength 4; otherwise it counts as weight 1.
                            if (currentWeight < 0.0F) {
                                if (chainHead.visibleC) {
                                    linearSystem.addEquality(currentAnchors[anchorOffset + 1].variable, currentAnchors[anchorOffset].variable, 0, 4);
                                    continue;
                                }

                                currentWeight = 1.0F;
                            }

                            // A zero weight pins the widget's size to zero at strength 8 and
                            // leaves the ratio chain unchanged.
                            int sign = currentWeight > 0.0F ? 1 : currentWeight == 0.0F ? 0 : -1;
                            if (sign == 0) {
                                linearSystem.addEquality(currentAnchors[anchorOffset + 1].variable, currentAnchors[anchorOffset].variable, 0, 8);
                            } else {
                                // Each weighted child is tied to the previous weighted child by a
                                // row reading size1 = ratio * size2 with ratio = startWeight /
                                // currentWeight, e.g. weights 1 and 2 give 0.5, so the first is
                                // half as large.
                                if (previousMatchConstraintsWidget != null) {
                                    Anchor[] previousAnchors = previousMatchConstraintsWidget.anchors;
                                    int endOffset = anchorOffset + 1;
                                    SolverVariable a1Start = previousAnchors[anchorOffset].variable;
                                    SolverVariable a1End = previousAnchors[endOffset].variable;
                                    SolverVariable a2Start = currentAnchors[anchorOffset].variable;
                                    SolverVariable a2End = currentAnchors[endOffset].variable;
                                    SolverRow row = linearSystem.createRow();
                                    row.constantValue = 0.0F;
                                    if (totalWeight != 0.0F && startWeight != currentWeight) {
                                        RowVariables variables = row.variables;
                                        if (startWeight == 0.0F) {
                                            variables.setWeight(a1Start, 1.0F);
                                            row.variables.setWeight(a1End, -1.0F);
                                        } else if (sign == 0) {
                                            variables.setWeight(a2Start, 1.0F);
                                            row.variables.setWeight(a2End, -1.0F);
                                        } else {
                                            float ratio = startWeight / totalWeight / (currentWeight / totalWeight);
                                            variables.setWeight(a1Start, 1.0F);
                                            row.variables.setWeight(a1End, -1.0F);
                                            row.variables.setWeight(a2End, ratio);
                                            row.variables.setWeight(a2Start, -ratio);
                                        }
                                    } else {
                                        // Equal weights, or a zero total, give ratio 1, so both
                                        // widgets take the same size.
                                        row.variables.setWeight(a1Start, 1.0F);
                                        row.variables.setWeight(a1End, -1.0F);
                                        row.variables.setWeight(a2End, 1.0F);
                                        row.variables.setWeight(a2Start, -1.0F);
                                    }

                                    linearSystem.addConstraint(row);
                                }

                                startWeight = currentWeight;
                                previousMatchConstraintsWidget = currentWidget;
                            }
                        }
                    }
                }

                // With a single visible widget or a packed chain, the whole run is centered
                // between the first widget's begin target and the last widget's end target at
                // strength 7, using the bottom widget's bias for this orientation.
                if (endWidget != null && (endWidget == topWidget || packedStyle)) {
                    int endOffset = anchorOffset + 1;
                    Anchor begin = firstAnchors[anchorOffset];
                    Anchor end = beginWidget.anchors[endOffset];
                    SolverVariable beginTarget = begin.target != null ? begin.target.variable : null;
                    SolverVariable endTarget = end.target != null ? end.target.variable : null;
                    begin = endWidget.anchors[anchorOffset];
                    if (topWidget != null) {
                        end = topWidget.anchors[endOffset];
                    }
                    if (beginTarget != null && endTarget != null) {
                        float bias = orientation == 0 ? bottomWidget.horizontalBias : bottomWidget.verticalBias;
                        int beginMargin = begin.getMargin();
                        int endMargin = end.getMargin();
                        linearSystem.addCentering(begin.variable, beginTarget, beginMargin, bias, endTarget, end.variable, endMargin, 7);
                    }
                } else {
                    // In a spread chain each visible widget is centered at 0.5 between the end of
                    // the previous visible widget and the begin of the next; strength is 8 when
                    // depth equals a nonzero order and 5 otherwise.
                    if (spreadStyle && endWidget != null) {
                        boolean areAllWidgetsVisible = chainHead.order > 0 && chainHead.depth == chainHead.order;
                        ConstraintWidget next = endWidget;
                        ConstraintWidget previous = next;

                        while (next != null) {
                            Anchor[] previousAnchors = previous.anchors;
                            Anchor[] nextAnchors = next.anchors;
                            ConstraintWidget nextVisible;
                            // The empty loop skips widgets with visibility 8, so nextVisible is
                            // the next shown widget or null after the last.
                            for (nextVisible = next.nextChainWidgets[orientation];
                                 nextVisible != null && nextVisible.visibility == 8;
                                 nextVisible = nextVisible.nextChainWidgets[orientation]) {
                            }

                            if (nextVisible != null || next == topWidget) {
                                Anchor beginAnchor = nextAnchors[anchorOffset];
                                SolverVariable begin = beginAnchor.variable;
                                SolverVariable beginTarget = beginAnchor.target != null ? beginAnchor.target.variable : null;
                                // Later widgets center from the previous visible widget's end; the
                                // first visible one centers from the target of the chain's first
                                // begin anchor.
                                if (previous != next) {
                                    beginTarget = previousAnchors[anchorOffset + 1].variable;
                                } else if (next == endWidget) {
                                    Anchor firstTarget = firstAnchors[anchorOffset].target;
                                    beginTarget = firstTarget != null ? firstTarget.variable : null;
                                }

                                int beginMargin = beginAnchor.getMargin();
                                int endOffset = anchorOffset + 1;
                                int endMargin = nextAnchors[endOffset].getMargin();
                                Anchor endAnchor;
                                SolverVariable end;
                                if (nextVisible != null) {
                                    endAnchor = nextVisible.anchors[anchorOffset];
                                    end = endAnchor.variable;
                                } else {
                                    // With no next visible widget, the right side is the target of
                                    // the last widget's end anchor.
                                    endAnchor = beginWidget.anchors[endOffset].target;
                                    end = endAnchor != null ? endAnchor.variable : null;
                                }

                                SolverVariable endDownTarget = nextAnchors[endOffset].variable;
                                if (endAnchor != null) {
                                    endMargin += endAnchor.getMargin();
                                }

                                int combinedMargin = previousAnchors[endOffset].getMargin() + beginMargin;
                                if (begin != null && beginTarget != null && end != null && endDownTarget != null) {
                                    // The first and last visible widgets use only their own outer
                                    // margins instead of the sum with a neighbour's margin.
                                    if (next == endWidget) {
                                        combinedMargin = endWidget.anchors[anchorOffset].getMargin();
                                    }

                                    if (next == topWidget) {
                                        endMargin = topWidget.anchors[endOffset].getMargin();
                                    }

                                    linearSystem.addCentering(begin, beginTarget, combinedMargin, 0.5F, end, endDownTarget, endMargin,
                                            areAllWidgetsVisible ? 8 : 5);
                                }
                            }

                            // previous advances only past shown widgets, so a gone widget between
                            // two shown ones is bridged.
                            if (next.visibility != 8) {
                                previous = next;
                            }

                            next = nextVisible;
                        }
                    } else if (spreadInsideStyle && endWidget != null) {
                        // Spread inside centers only the inner widgets in this loop; the first and
                        // last visible widgets are pinned to the chain's outer targets after it.
                        boolean areAllWidgetsVisible = chainHead.order > 0 && chainHead.depth == chainHead.order;
                        ConstraintWidget previous = endWidget;
                        ConstraintWidget next = previous;

                        while (next != null) {
                            Anchor[] previousAnchors = previous.anchors;
                            Anchor[] nextAnchors = next.anchors;
                            ConstraintWidget nextVisible;
                            for (nextVisible = next.nextChainWidgets[orientation];
                                 nextVisible != null && nextVisible.visibility == 8;
                                 nextVisible = nextVisible.nextChainWidgets[orientation]) {
                            }

                            // Clearing nextVisible when it is the last visible widget makes the
                            // widget before it center toward topWidget's begin with its own end as
                            // the far target.
                            if (next != endWidget && next != topWidget && nextVisible != null) {
                                if (nextVisible == topWidget) {
                                    nextVisible = null;
                                }

                                Anchor beginAnchor = nextAnchors[anchorOffset];
                                SolverVariable begin = beginAnchor.variable;
                                int endOffset = anchorOffset + 1;
                                SolverVariable beginTarget = previousAnchors[endOffset].variable;
                                int beginMargin = beginAnchor.getMargin();
                                int endMargin = nextAnchors[endOffset].getMargin();
                                Anchor endAnchor;
                                SolverVariable end;
                                SolverVariable endTarget;
                                if (nextVisible != null) {
                                    endAnchor = nextVisible.anchors[anchorOffset];
                                    end = endAnchor.variable;
                                    endTarget = endAnchor.target != null ? endAnchor.target.variable : null;
                                } else {
                                    endAnchor = topWidget.anchors[anchorOffset];
                                    end = endAnchor != null ? endAnchor.variable : null;
                                    endTarget = nextAnchors[endOffset].variable;
                                }

                                if (endAnchor != null) {
                                    endMargin += endAnchor.getMargin();
                                }

                                int combinedMargin = previousAnchors[endOffset].getMargin() + beginMargin;
                                int strength = areAllWidgetsVisible ? 8 : 4;
                                if (begin != null && beginTarget != null && end != null && endTarget != null) {
                                    linearSystem.addCentering(begin, beginTarget, combinedMargin, 0.5F, end, endTarget, endMargin, strength);
                                }
                            }

                            if (next.visibility != 8) {
                                previous = next;
                            }

                            next = nextVisible;
                        }

                        // After the loop the first visible widget is held at its begin target and
                        // the last at its end target with strength 5; with one visible widget it
                        // is centered between both at 0.5.
                        Anchor begin = endWidget.anchors[anchorOffset];
                        Anchor beginTarget = firstAnchors[anchorOffset].target;
                        int endOffset = anchorOffset + 1;
                        Anchor end = topWidget.anchors[endOffset];
                        Anchor endTarget = beginWidget.anchors[endOffset].target;
                        if (beginTarget != null) {
                            if (endWidget != topWidget) {
                                linearSystem.addEquality(begin.variable, beginTarget.variable, begin.getMargin(), 5);
                            } else if (endTarget != null) {
                                linearSystem.addCentering(begin.variable, beginTarget.variable, begin.getMargin(), 0.5F,
                                        end.variable, endTarget.variable, end.getMargin(), 5);
                            }
                        }

                        if (endTarget != null && endWidget != topWidget) {
                            linearSystem.addEquality(end.variable, endTarget.variable, -end.getMargin(), 5);
                        }
                    }
                }

                // Spread chains with at least two visible widgets also center the outer edges
                // between the chain's two targets at 0.5, strength 5.
                if ((spreadStyle || spreadInsideStyle) && endWidget != null && endWidget != topWidget) {
                    Anchor[] endAnchors = endWidget.anchors;
                    Anchor begin = endAnchors[anchorOffset];
                    if (topWidget == null) {
                        topWidget = endWidget;
                    }

                    Anchor[] topAnchors = topWidget.anchors;
                    int endOffset = anchorOffset + 1;
                    Anchor end = topAnchors[endOffset];
                    SolverVariable beginTarget = begin.target != null ? begin.target.variable : null;
                    SolverVariable endTarget = end.target != null ? end.target.variable : null;
                    // When trailing gone widgets follow the last visible one, the end target comes
                    // from the last walked widget; lastTargetVariable stays null if that widget
                    // has no end target, which skips the centering.
                    if (beginWidget != topWidget) {
                        Anchor lastTarget = beginWidget.anchors[endOffset].target;
                        if (lastTarget != null) {
                            lastTargetVariable = lastTarget.variable;
                        }

                        endTarget = lastTargetVariable;
                    }

                    if (endWidget == topWidget) {
                        end = endAnchors[endOffset];
                    }

                    if (beginTarget != null && endTarget != null) {
                        int beginMargin = begin.getMargin();
                        int endMargin = topAnchors[endOffset].getMargin();
                        linearSystem.addCentering(begin.variable, beginTarget, beginMargin, 0.5F, endTarget, end.variable, endMargin, 5);
                    }
                }
            }
        }
    }
}
