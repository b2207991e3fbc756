-- The part of the database schema which the entity mappings don't describe, run after the tables of the mappings are created.
-- Statements end with ; at the end of a line, or with the delimiter set by a DELIMITER line.

-- The versions of the schema and the secrets of this installation
create table application (app_version varchar(255), db_version integer, secret_key varchar(100), id_mask bigint);

-- Full text search ignores accents, through the unaccent configuration
create extension if not exists unaccent;
create text search configuration unaccent (copy = simple);
alter text search configuration unaccent alter mapping for hword, hword_part, word with unaccent, simple;

-- Distances between locations use PostGIS, which only a superuser may create in the database: it must be there beforehand (see the README)
create extension if not exists postgis;

-- Versions of new rows start at 0, also for the rows inserted by native queries
DELIMITER //
do $$
declare
    v_table record;
begin
    for v_table in select table_name from information_schema.columns
            where table_schema = current_schema() and column_name = 'version' and data_type in ('integer', 'bigint') loop
        execute format('alter table %I alter column version set default 0', v_table.table_name);
    end loop;
end
$$//
DELIMITER ;

-- Transaction numbers
create sequence seq_transaction_numbers;

-- The mailings of each mailing list, one per user it is sent to
create table mailings (id bigserial primary key, mailing_list_id bigint not null references mailing_lists (id), user_id bigint not null references users (id), total_failed integer not null default 0, total_sent integer not null default 0);

-- The built-in translations of each language, to search them
create table builtin_translations (id bigserial primary key, language varchar(20) not null, message_key varchar(255) not null, module varchar(50), submodule varchar(100), value text, value_tsvector tsvector);
create index ix_builtin_translations_value_tsvector on builtin_translations using gin (value_tsvector);

-- The contents of the stored files are large objects
alter table stored_files add column oid bigint;

-- Whether an account is active for its user
alter table accounts add column user_active boolean not null default true;

-- The current brokers of users, and their main brokers, come from the brokerings
drop table users_brokers;
create view users_brokers as select user_id, broker_id from brokerings where end_date is null;
create rule users_brokers_del as on delete to users_brokers do instead nothing;
drop table user_main_broker;
create view user_main_broker as select user_id, broker_id from brokerings where end_date is null and main_broker = true;
create rule user_main_broker_del as on delete to user_main_broker do instead nothing;

-- The words of names, descriptions, addresses and custom field values, kept by triggers
alter table users add column name_tsvector tsvector;
alter table ads add column name_tsvector tsvector, add column description_tsvector tsvector;
alter table addresses add column normalized_zip varchar(50), add column normalized_po_box varchar(50), add column address_tsvector tsvector, add column neighborhood_tsvector tsvector, add column city_tsvector tsvector, add column region_tsvector tsvector, add column full_tsvector tsvector;
alter table translation_messages add column value_tsvector tsvector;
alter table user_custom_field_values add column value_tsvector tsvector;
alter table ad_custom_field_values add column value_tsvector tsvector;
alter table contact_custom_field_values add column value_tsvector tsvector;
alter table contact_info_field_values add column value_tsvector tsvector;
alter table record_custom_field_values add column value_tsvector tsvector;
create index ix_users_name_tsvector on users using gin (name_tsvector);
create index ix_ads_name_tsvector on ads using gin (name_tsvector);
create index ix_ads_description_tsvector on ads using gin (description_tsvector);
create index ix_addresses_full_tsvector on addresses using gin (full_tsvector);
create index ix_translation_messages_value_tsvector on translation_messages using gin (value_tsvector);

DELIMITER //
create or replace function strip_html_tags(p_text text) returns text as $$
    select regexp_replace(regexp_replace(p_text, '<[^>]*>', ' ', 'g'), '&[a-zA-Z0-9#]+;', ' ', 'g')
$$ language sql immutable//

create or replace function users_tsvector() returns trigger as $$
begin
    new.name_tsvector := setweight(to_tsvector('unaccent', coalesce(new.name, '')), 'B');
    return new;
end
$$ language plpgsql//
create trigger users_tsvector before insert or update on users for each row execute function users_tsvector()//

create or replace function ads_tsvector() returns trigger as $$
begin
    new.name_tsvector := setweight(to_tsvector('unaccent', coalesce(new.name, '')), 'A');
    new.description_tsvector := setweight(to_tsvector('unaccent', coalesce(strip_html_tags(new.description), '')), 'B');
    return new;
end
$$ language plpgsql//
create trigger ads_tsvector before insert or update on ads for each row execute function ads_tsvector()//

create or replace function addresses_tsvector() returns trigger as $$
begin
    new.normalized_zip := lower(regexp_replace(new.zip, '[^a-zA-Z0-9_]', '', 'g'));
    new.normalized_po_box := lower(regexp_replace(new.po_box, '[^a-zA-Z0-9_]', '', 'g'));
    new.address_tsvector := to_tsvector('unaccent', concat_ws(' ', new.address_line1, new.address_line2, new.street, new.building_number, new.complement));
    new.neighborhood_tsvector := to_tsvector('unaccent', coalesce(new.neighborhood, ''));
    new.city_tsvector := to_tsvector('unaccent', coalesce(new.city, ''));
    new.region_tsvector := to_tsvector('unaccent', coalesce(new.region, ''));
    new.full_tsvector := new.address_tsvector || new.neighborhood_tsvector || new.city_tsvector || new.region_tsvector
        || to_tsvector('unaccent', concat_ws(' ', new.zip, new.po_box, new.country));
    return new;
end
$$ language plpgsql//
create trigger addresses_tsvector before insert or update on addresses for each row execute function addresses_tsvector()//

create or replace function value_tsvector() returns trigger as $$
begin
    new.value_tsvector := to_tsvector('unaccent', coalesce(new.value, ''));
    return new;
end
$$ language plpgsql//
create trigger translation_messages_tsvector before insert or update on translation_messages for each row execute function value_tsvector()//
create trigger builtin_translations_tsvector before insert or update on builtin_translations for each row execute function value_tsvector()//

create or replace function custom_field_value_tsvector() returns trigger as $$
begin
    new.value_tsvector := to_tsvector('unaccent', coalesce(new.string_value, new.text_value, strip_html_tags(new.rich_text_value), ''));
    return new;
end
$$ language plpgsql//
create trigger user_custom_field_values_tsvector before insert or update on user_custom_field_values for each row execute function custom_field_value_tsvector()//
create trigger ad_custom_field_values_tsvector before insert or update on ad_custom_field_values for each row execute function custom_field_value_tsvector()//
create trigger contact_custom_field_values_tsvector before insert or update on contact_custom_field_values for each row execute function custom_field_value_tsvector()//
create trigger contact_info_field_values_tsvector before insert or update on contact_info_field_values for each row execute function custom_field_value_tsvector()//
create trigger record_custom_field_values_tsvector before insert or update on record_custom_field_values for each row execute function custom_field_value_tsvector()//

-- The words of the addresses of a user, the hidden ones only when asked
create or replace function get_addresses_tsvector(p_user_id bigint, p_include_hidden boolean) returns tsvector as $$
    select coalesce(string_agg(a.full_tsvector::text, ' ')::tsvector, ''::tsvector)
    from addresses a
    where a.user_id = p_user_id and (p_include_hidden or not coalesce(a.hidden, false))
$$ language sql stable//

-- The location of each located address, as a PostGIS geography
do $$
begin
    if exists (select 1 from pg_extension where extname = 'postgis') then
        execute 'create or replace function to_geography(p_latitude numeric, p_longitude numeric) returns geography as '
            || '''select ST_SetSRID(ST_MakePoint(p_longitude::float8, p_latitude::float8), 4326)::geography'' language sql immutable';
        execute 'alter table addresses add column geography geography';
        execute 'create index ix_addresses_geography on addresses using gist (geography)';
        execute 'create or replace function addresses_geography() returns trigger as '
            || '''begin new.geography := case when new.latitude is not null and new.longitude is not null '
            || 'then to_geography(new.latitude, new.longitude) end; return new; end'' language plpgsql';
        execute 'create trigger addresses_geography before insert or update on addresses for each row execute function addresses_geography()';
    end if;
end
$$//

-- The date of the last login of a user
create or replace function last_login(p_user_id bigint) returns timestamptz as $$
    select max(l.date_time) from login_history_logs l where l.user_id = p_user_id
$$ language sql stable//

create or replace function add_days(p_date timestamptz, p_days integer) returns timestamptz as $$
    select p_date + p_days * interval '1 day'
$$ language sql immutable//

-- A date plus an amount of a time field (the names of TimeField)
create or replace function add_interval(p_date timestamptz, p_amount integer, p_field varchar) returns timestamptz as $$
    select p_date + p_amount * case p_field when 'MILLIS' then interval '1 millisecond' when 'SECONDS' then interval '1 second'
        when 'MINUTES' then interval '1 minute' when 'HOURS' then interval '1 hour' when 'DAYS' then interval '1 day'
        when 'WEEKS' then interval '1 week' when 'MONTHS' then interval '1 month' when 'YEARS' then interval '1 year' end
$$ language sql immutable//

-- The seconds since the epoch of a date
create or replace function unix_timestamp(p_date timestamptz) returns bigint as $$
    select extract(epoch from p_date)::bigint
$$ language sql immutable//

-- The balance of an account at a date, from the transfers before it. The last balance closed up to the date spares summing the
-- transfers before the closing.
create or replace function account_balance(p_account_id bigint, p_date timestamptz) returns numeric as $$
declare
    v_closing_date timestamptz;
    v_closed_balance numeric;
begin
    select c.date, c.balance into v_closing_date, v_closed_balance
    from closed_account_balances c
    where c.account_id = p_account_id and (p_date is null or c.date <= p_date)
    order by c.date desc
    limit 1;
    return coalesce(v_closed_balance, 0) + coalesce((
        select sum(case when t.to_id = p_account_id then t.amount else 0 end - case when t.from_id = p_account_id then t.amount else 0 end)
        from transfers t
        where (t.from_id = p_account_id or t.to_id = p_account_id)
            and (v_closing_date is null or t.date >= v_closing_date)
            and (p_date is null or t.date < p_date)), 0);
end
$$ language plpgsql stable//

-- The status of an account at a date, or now when the date is null: its balance, the amount reserved on it, whether the balance
-- comes from the cached one, and the transfers not in the cached balance yet, which the balance includes
create or replace function account_status(p_account_id bigint, p_date timestamptz)
        returns table (balance numeric, reserved numeric, cached boolean, dirty_transfer_ids bigint[]) as $$
declare
    v_dirty bigint[];
    v_balance numeric;
    v_reserved numeric;
begin
    if p_date is not null then
        return query select account_balance(p_account_id, p_date),
            coalesce((select sum(r.amount) from amount_reservations r where r.account_id = p_account_id and r.date < p_date), 0),
            false, null::bigint[];
        return;
    end if;
    select array_agg(d.transfer_id order by d.transfer_id) into v_dirty from dirty_account_balances d where d.account_id = p_account_id;
    select b.balance, b.reserved into v_balance, v_reserved from account_balances b where b.account_id = p_account_id;
    if found then
        return query select v_balance + coalesce((
                select sum(case when t.to_id = p_account_id then t.amount else 0 end - case when t.from_id = p_account_id then t.amount else 0 end)
                from transfers t where t.id = any(v_dirty)), 0),
            v_reserved, true, v_dirty;
    else
        return query select account_balance(p_account_id, null),
            coalesce((select sum(r.amount) from amount_reservations r where r.account_id = p_account_id), 0),
            false, v_dirty;
    end if;
end
$$ language plpgsql stable//

-- The current balance of an account
create or replace function account_balance(p_account_id bigint) returns numeric as $$
    select s.balance from account_status(p_account_id, null) s
$$ language sql stable//

-- Caches the new balance of an account, which includes the given dirty transfers (ids separated by commas), and keeps the date
-- since which it is negative. The dates of the last incoming and outgoing transfers are read only when asked.
create or replace function update_balance(p_account_id bigint, p_balance numeric, p_dirty_transfer_ids text, p_fetch_dates boolean)
        returns table (account_id bigint, cached boolean, balance numeric, reserved numeric, negative_since_changed boolean,
            negative_since timestamptz, last_incoming_transfer_date timestamptz, last_outgoing_transfer_date timestamptz) as $$
declare
    v_reserved numeric;
    v_negative_since timestamptz;
    v_new_negative_since timestamptz;
begin
    update account_balances b set balance = p_balance where b.account_id = p_account_id returning b.reserved into v_reserved;
    if not found then
        select coalesce(sum(r.amount), 0) into v_reserved from amount_reservations r where r.account_id = p_account_id;
        insert into account_balances (account_id, balance, reserved) values (p_account_id, p_balance, v_reserved);
    end if;
    if p_dirty_transfer_ids is not null then
        delete from dirty_account_balances d
        where d.account_id = p_account_id and d.transfer_id = any(string_to_array(p_dirty_transfer_ids, ',')::bigint[]);
    end if;
    select a.negative_since into v_negative_since from accounts a where a.id = p_account_id;
    v_new_negative_since := case when p_balance < 0 then coalesce(v_negative_since, now()) end;
    if v_new_negative_since is distinct from v_negative_since then
        update accounts a set negative_since = v_new_negative_since where a.id = p_account_id;
    end if;
    return query select p_account_id, true, p_balance, v_reserved, v_new_negative_since is distinct from v_negative_since,
        v_new_negative_since,
        case when p_fetch_dates then (select max(t.date) from transfers t where t.to_id = p_account_id) end,
        case when p_fetch_dates then (select max(t.date) from transfers t where t.from_id = p_account_id) end;
end
$$ language plpgsql//

-- The sum of the balances of an account at the given time points (separated by commas), each plus the given difference: the
-- positive balances above the free base, or when not positive, the negative balances beyond the free base, as positive amounts
create or replace function balance_sum(p_account_id bigint, p_balance_diff numeric, p_time_points text, p_positive boolean, p_free_base numeric)
        returns numeric as $$
    select coalesce(sum(case when p_positive then greatest(x.b - coalesce(p_free_base, 0), 0)
            else greatest(-x.b - coalesce(p_free_base, 0), 0) end), 0)
    from (select account_balance(p_account_id, p.point::timestamptz) + coalesce(p_balance_diff, 0) as b
        from unnest(string_to_array(p_time_points, ',')) as p(point)) x
$$ language sql stable//
DELIMITER ;
