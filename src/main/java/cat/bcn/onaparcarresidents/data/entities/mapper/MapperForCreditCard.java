/*
 * Maps a credit card response to a CreditCard built from its status id, expiration date and PAN.
 */
package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.CreditCard;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapper;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCreditCard;

public class MapperForCreditCard extends BaseMapper<ResponseCreditCard, CreditCard>
{
    @Override
    public CreditCard transform(ResponseCreditCard response)
    {
        // A null response gives null; otherwise the status id is unboxed with intValue, so the
        // response must carry one.
        return response != null ? new CreditCard(response.getStatusId().intValue(), response.getDateExpiration(), response.getPan()) : null;
    }
}
