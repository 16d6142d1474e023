/*
 * Maps a profile response into a Profile, failing with a repeat-login exception when no GDPR data
 * is present, and attaching document, phone and avatar only when their fields are set.
 */
package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.Profile;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapperList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;
import cat.bcn.onaparcarresidents.data.exceptions.ExceptionRepeatLogin;

public class MapperForProfile extends BaseMapperList<ResponseProfile, Profile>
{
    @Override
    public Profile transform(ResponseProfile response) throws Exception
    {
        Profile profile = null;
        if(response != null)
        {
            // Throws only when both GDPR id and type are null; either one alone is enough to
            // continue. The exception propagates out of transform and the list overload.
            if(response.getGdprId() == null && response.getGdprType() == null)
                throw new ExceptionRepeatLogin();

            profile = new Profile(response.getEmail(), response.getFullName());
            profile.setGDPRType(response.getGdprType());

            // Document and phone each need both of their parts; with only one part present the
            // field stays unset.
            if(response.getDocumentType() != null && response.getDocumentNumber() != null)
                profile.setDocument(new Profile.Document(response.getDocumentNumber(), response.getDocumentType()));

            if(response.getMobilePrefix() != null && response.getMobileNumber() != null)
                profile.setPhone(new Profile.Phone(response.getMobilePrefix(), response.getMobileNumber()));

            if(response.getAvatarURL() != null)
                profile.setAvatarURL(response.getAvatarURL());
        }

        return profile;
    }
}
