/*
 * Marks strategies for the feature section and adds nothing to AnalysisStrategy.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

public abstract class FeatureStrategy extends AnalysisStrategy {
}
