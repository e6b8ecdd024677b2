/*
 * Bundles line notification settings for delivery over an event bus: the current line
 * configurations, a list of boolean initial values, and a flag telling whether the data was
 * updated.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.events;

import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;

import java.util.List;

public class GetLinesNotificationsEvent {
    private final List<LineConfiguration> linesConfiguration;
    /**
     * Kept separately from the configurations, and nothing here checks that both lists have the
     * same length.
     */
    private final List<Boolean> linesConfigurationInitial;
    /**
     * Reported by isUpdatedData; the constructor stores the value as given and nothing in this
     * class derives it.
     */
    private final boolean isUpdatedData;

    public GetLinesNotificationsEvent(final List<LineConfiguration> linesConfiguration, final List<Boolean> linesConfigurationInitial, boolean isUpdatedData) {
        this.linesConfiguration = linesConfiguration;
        this.linesConfigurationInitial = linesConfigurationInitial;
        this.isUpdatedData = isUpdatedData;
    }

    public List<LineConfiguration> getLinesConfiguration() {
        return linesConfiguration;
    }

    public List<Boolean> getLinesConfigurationInitial() {
        return linesConfigurationInitial;
    }

    public boolean isUpdatedData() {
        return isUpdatedData;
    }
}
