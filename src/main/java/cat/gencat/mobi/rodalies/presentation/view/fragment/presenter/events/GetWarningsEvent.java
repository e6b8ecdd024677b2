/*
 * Message object that wraps a single Incidencia; the reference is final, set by the constructor
 * and returned unchanged by getIncidencia.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events;

import cat.gencat.mobi.rodalies.domain.model.Incidencia;

public class GetWarningsEvent {

    private final Incidencia incidencia;

    public GetWarningsEvent(Incidencia incidencia) {
        this.incidencia = incidencia;
    }

    public Incidencia getIncidencia() {
        return this.incidencia;
    }
}
