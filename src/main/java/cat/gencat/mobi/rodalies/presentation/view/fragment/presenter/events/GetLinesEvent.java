/*
 * Message that LinePresenter posts on the EventBus after loading lines; its final field holds the
 * list given to the constructor.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events;

import cat.gencat.mobi.rodalies.domain.model.Line;

import java.util.List;

public class GetLinesEvent {

    private final List<Line> lines;

    public GetLinesEvent(List<Line> lines) {
        this.lines = lines;
    }

    public List<Line> getLines() {
        return this.lines;
    }
}
