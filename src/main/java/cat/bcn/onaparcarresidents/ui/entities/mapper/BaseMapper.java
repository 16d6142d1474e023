package cat.bcn.onaparcarresidents.ui.entities.mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Abstract class to be extended by other mappers. Class to interact with the UI and show
 * user information in a more readable format.
 *
 * @param <Input>
 *     The entity which has the data.
 * @param <Output>
 *     The entity which will show the data.
 */
public abstract class BaseMapper<Input, Output> {

    /**
     * Maps elements in iteration order. Elements the single transform maps to null are dropped, so
     * the list can be shorter than the input.
     */
    public List<Output> transform(Collection<Input> entities) {
        List<Output> output = new ArrayList<>();
        for (Input entity : entities) {
            final Output outputEntity = transform(entity);
            if (outputEntity != null) {
                output.add(outputEntity);
            }
        }
        return output;
    }

    /**
     * An implementation may return null to have the element left out of the list.
     */
    public abstract Output transform(Input inputEntity);
}
